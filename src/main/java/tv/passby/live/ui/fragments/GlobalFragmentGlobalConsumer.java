/*
 * Rx callback that forwards each emitted Global to GlobalFragment.handleGlobal.
 */
package tv.passby.live.ui.fragments;


import rx.functions.Action1;

import tv.passby.live.entity.Global;

final class GlobalFragmentGlobalConsumer implements Action1
{
    private final GlobalFragment globalFragment;

    private GlobalFragmentGlobalConsumer(GlobalFragment globalFragment)
    {
        this.globalFragment = globalFragment;
    }

    public static Action1 create(GlobalFragment globalFragment)
    {
        return new GlobalFragmentGlobalConsumer(globalFragment);
    }

    @Override
    public void call(Object obj)
    {
        // Items arrive as Object through the raw Action1, so anything other than a Global throws
        // ClassCastException.
        this.globalFragment.handleGlobal((Global) obj);
    }
}
