/*
 * Runnable that calls KnowledgeFragment.scrollToTopAndRefresh each time it runs, on the fragment
 * fixed at creation.
 */
package tv.passby.live.ui.fragments;


final class KnowledgeFragmentTask implements Runnable
{
    private final KnowledgeFragment knowledgeFragment;

    private KnowledgeFragmentTask(KnowledgeFragment knowledgeFragment)
    {
        this.knowledgeFragment = knowledgeFragment;
    }

    public static Runnable create(KnowledgeFragment knowledgeFragment)
    {
        return new KnowledgeFragmentTask(knowledgeFragment);
    }

    @Override
    public void run()
    {
        this.knowledgeFragment.scrollToTopAndRefresh();
    }
}
