package tv.passby.live.ui.fragments;


/**
 * Bound to one flag at creation. Every run calls refreshIfEmpty with that same value, so a
 * different flag needs a new instance.
 */
final class KnowledgeFragmentFlagTask implements Runnable
{
    private final KnowledgeFragment knowledgeFragment;
    private final boolean flag;

    private KnowledgeFragmentFlagTask(KnowledgeFragment knowledgeFragment, boolean flag)
    {
        this.knowledgeFragment = knowledgeFragment;
        this.flag = flag;
    }

    public static Runnable create(KnowledgeFragment knowledgeFragment, boolean flag)
    {
        return new KnowledgeFragmentFlagTask(knowledgeFragment, flag);
    }

    @Override
    public void run()
    {
        this.knowledgeFragment.refreshIfEmpty(this.flag);
    }
}
