package tv.passby.live.ui.fragments;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Calls only KnowledgeFragment.showRefreshing. The task starts no load by itself.
 */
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
    @LambdaForm$Hidden
    public void run()
    {
        this.knowledgeFragment.showRefreshing();
    }
}
