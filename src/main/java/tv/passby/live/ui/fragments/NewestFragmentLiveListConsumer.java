/*
 * Rx callback that forwards each emitted LiveListResult to NewestFragment.onListLoaded.
 */
package tv.passby.live.ui.fragments;


import rx.functions.Action1;

import tv.passby.live.result.main.LiveListResult;

final class NewestFragmentLiveListConsumer implements Action1
{
    private final NewestFragment newestFragment;

    private NewestFragmentLiveListConsumer(NewestFragment newestFragment)
    {
        this.newestFragment = newestFragment;
    }

    public static Action1 create(NewestFragment newestFragment)
    {
        return new NewestFragmentLiveListConsumer(newestFragment);
    }

    @Override
    public void call(Object obj)
    {
        // The raw Action1 passes an Object, so any item that is not a LiveListResult throws
        // ClassCastException.
        this.newestFragment.onListLoaded((LiveListResult) obj);
    }
}
