package tv.passby.live.ui.fragments;


import rx.functions.Action1;

import tv.passby.live.result.main.LiveListResult;

/**
 * Casts each emitted item to LiveListResult and forwards it to HotFragment.handleResult. Any other
 * item type throws ClassCastException.
 */
final class HotFragmentListConsumer implements Action1
{
    private final HotFragment hotFragment;

    private HotFragmentListConsumer(HotFragment hotFragment)
    {
        this.hotFragment = hotFragment;
    }

    public static Action1 create(HotFragment hotFragment)
    {
        return new HotFragmentListConsumer(hotFragment);
    }

    @Override
    public void call(Object obj)
    {
        this.hotFragment.handleResult((LiveListResult) obj);
    }
}
