/*
 * Runnable that calls KnowledgeFragment.showRefreshing each time it runs, using only the fragment
 * given to create.
 */
package tv.passby.live.ui.fragments;


final class KnowledgeFragmentLoadTask implements Runnable
{
    private final KnowledgeFragment knowledgeFragment;

    private KnowledgeFragmentLoadTask(KnowledgeFragment knowledgeFragment)
    {
        this.knowledgeFragment = knowledgeFragment;
    }

    public static Runnable create(KnowledgeFragment knowledgeFragment)
    {
        return new KnowledgeFragmentLoadTask(knowledgeFragment);
    }

    @Override
    public void run()
    {
        this.knowledgeFragment.showRefreshing();
    }
}
