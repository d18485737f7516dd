/*
 * Runnable that calls HotFragment.scrollToTopAndRefresh whenever it runs, bound to the fragment
 * passed to create.
 */
package tv.passby.live.ui.fragments;


final class HotFragmentRefreshTask implements Runnable
{
    private final HotFragment hotFragment;

    private HotFragmentRefreshTask(HotFragment hotFragment)
    {
        this.hotFragment = hotFragment;
    }

    public static Runnable create(HotFragment hotFragment)
    {
        return new HotFragmentRefreshTask(hotFragment);
    }

    @Override
    public void run()
    {
        this.hotFragment.scrollToTopAndRefresh();
    }
}
