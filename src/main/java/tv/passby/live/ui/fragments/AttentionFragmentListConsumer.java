/*
 * Rx callback that hands each emitted item to AttentionFragment.handleResult, along with a refresh
 * flag fixed when the consumer is created.
 */
package tv.passby.live.ui.fragments;


import rx.functions.Action1;

import tv.passby.live.result.ListResult;

final class AttentionFragmentListConsumer implements Action1
{
    private final AttentionFragment attentionFragment;
    /**
     * Chosen once at create, so a different flag needs a new consumer.
     */
    private final boolean refresh;

    private AttentionFragmentListConsumer(AttentionFragment attentionFragment, boolean refresh)
    {
        this.attentionFragment = attentionFragment;
        this.refresh = refresh;
    }

    public static Action1 create(AttentionFragment attentionFragment, boolean refresh)
    {
        return new AttentionFragmentListConsumer(attentionFragment, refresh);
    }

    @Override
    public void call(Object obj)
    {
        // The raw Action1 delivers an Object, so an item that is not a ListResult throws
        // ClassCastException here.
        this.attentionFragment.handleResult(this.refresh, (ListResult) obj);
    }
}
