/*
 * Rx callback that casts each emitted item to Long and passes it to HotFragment.onTimerTick.
 */
package tv.passby.live.ui.fragments;


import rx.functions.Action1;

final class HotFragmentLongConsumer implements Action1
{
    private final HotFragment hotFragment;

    private HotFragmentLongConsumer(HotFragment hotFragment)
    {
        this.hotFragment = hotFragment;
    }

    public static Action1 create(HotFragment hotFragment)
    {
        return new HotFragmentLongConsumer(hotFragment);
    }

    @Override
    public void call(Object obj)
    {
        // An item that is not a Long throws ClassCastException here, before it reaches the
        // fragment.
        this.hotFragment.onTimerTick((Long) obj);
    }
}
