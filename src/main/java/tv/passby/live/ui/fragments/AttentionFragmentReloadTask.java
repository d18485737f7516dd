/*
 * Runnable that calls AttentionFragment.scrollToTopAndRefresh each time it runs, so it can be
 * posted or scheduled wherever a Runnable is accepted.
 */
package tv.passby.live.ui.fragments;


final class AttentionFragmentReloadTask implements Runnable
{
    private final AttentionFragment attentionFragment;

    private AttentionFragmentReloadTask(AttentionFragment attentionFragment)
    {
        this.attentionFragment = attentionFragment;
    }

    /**
     * Each call builds a new task bound to the given fragment.
     */
    public static Runnable create(AttentionFragment attentionFragment)
    {
        return new AttentionFragmentReloadTask(attentionFragment);
    }

    @Override
    public void run()
    {
        this.attentionFragment.scrollToTopAndRefresh();
    }
}
