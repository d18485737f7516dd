/*
 * Click listener that passes the clicked view to LiveFragment.onInputBarClick on the fragment
 * given to create, so one instance can serve several views.
 */
package tv.passby.live.ui.fragments;

import android.view.View;


final class LiveFragmentClickListener implements View.OnClickListener
{
    private final LiveFragment liveFragment;

    private LiveFragmentClickListener(LiveFragment liveFragment)
    {
        this.liveFragment = liveFragment;
    }

    public static View.OnClickListener create(LiveFragment liveFragment)
    {
        return new LiveFragmentClickListener(liveFragment);
    }

    @Override
    public void onClick(View view)
    {
        this.liveFragment.onInputBarClick(view);
    }
}
