/*
 * Rx callback that passes each emitted item, with a refresh flag fixed at creation, to
 * KnowledgeFragment.handleResult.
 */
package tv.passby.live.ui.fragments;


import rx.functions.Action1;

import tv.passby.live.result.ListResult;

final class KnowledgeFragmentListConsumer implements Action1
{
    private final KnowledgeFragment knowledgeFragment;
    /**
     * Set once per instance, so the same flag goes with every item this consumer receives.
     */
    private final boolean refresh;

    private KnowledgeFragmentListConsumer(KnowledgeFragment knowledgeFragment, boolean refresh)
    {
        this.knowledgeFragment = knowledgeFragment;
        this.refresh = refresh;
    }

    public static Action1 create(KnowledgeFragment knowledgeFragment, boolean refresh)
    {
        return new KnowledgeFragmentListConsumer(knowledgeFragment, refresh);
    }

    @Override
    public void call(Object obj)
    {
        // An item that is not a ListResult throws ClassCastException.
        this.knowledgeFragment.handleResult(this.refresh, (ListResult) obj);
    }
}
