/*
 * Swipe-to-refresh listener for KnowledgeFragment: each onRefresh the SwipeRefreshLayout fires
 * becomes one call to refreshData on the fragment bound at creation.
 */
package tv.passby.live.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;


final class KnowledgeFragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    private final KnowledgeFragment knowledgeFragment;

    /**
     * Private, so instances come only from create.
     */
    private KnowledgeFragmentRefreshListener(KnowledgeFragment knowledgeFragment)
    {
        this.knowledgeFragment = knowledgeFragment;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(KnowledgeFragment knowledgeFragment)
    {
        return new KnowledgeFragmentRefreshListener(knowledgeFragment);
    }

    @Override
    public void onRefresh()
    {
        this.knowledgeFragment.refreshData();
    }
}
