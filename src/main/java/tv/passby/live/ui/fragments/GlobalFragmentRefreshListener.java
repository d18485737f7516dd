/*
 * Connects a SwipeRefreshLayout pull gesture to GlobalFragment.refreshData: each onRefresh from
 * the layout makes one call on the fragment captured at creation.
 */
package tv.passby.live.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;


final class GlobalFragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    private final GlobalFragment globalFragment;

    /**
     * Private, so create is the only way to obtain one.
     */
    private GlobalFragmentRefreshListener(GlobalFragment globalFragment)
    {
        this.globalFragment = globalFragment;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(GlobalFragment globalFragment)
    {
        return new GlobalFragmentRefreshListener(globalFragment);
    }

    @Override
    public void onRefresh()
    {
        this.globalFragment.refreshData();
    }
}
