package tv.passby.live.ui.fragments;


/**
 * Bound to one flag at creation. Every run calls refreshIfVisible with that same value, so a
 * different flag needs a new instance.
 */
final class KnowledgeFragmentFlagTask implements Runnable
{
    private final KnowledgeFragment knowledgeFragment;
    private final boolean isVisibleToUser;

    private KnowledgeFragmentFlagTask(KnowledgeFragment knowledgeFragment, boolean isVisibleToUser)
    {
        this.knowledgeFragment = knowledgeFragment;
        this.isVisibleToUser = isVisibleToUser;
    }

    public static Runnable create(KnowledgeFragment knowledgeFragment, boolean isVisibleToUser)
    {
        return new KnowledgeFragmentFlagTask(knowledgeFragment, isVisibleToUser);
    }

    @Override
    public void run()
    {
        this.knowledgeFragment.refreshIfVisible(this.isVisibleToUser);
    }
}
