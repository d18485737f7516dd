/*
 * Runnable whose run calls AttentionFragment.showRefreshing on the fragment given to create, so
 * the call can be deferred by posting the task.
 */
package tv.passby.live.ui.fragments;


final class AttentionFragmentTask implements Runnable
{
    private final AttentionFragment attentionFragment;

    private AttentionFragmentTask(AttentionFragment attentionFragment)
    {
        this.attentionFragment = attentionFragment;
    }

    public static Runnable create(AttentionFragment attentionFragment)
    {
        return new AttentionFragmentTask(attentionFragment);
    }

    @Override
    public void run()
    {
        this.attentionFragment.showRefreshing();
    }
}
