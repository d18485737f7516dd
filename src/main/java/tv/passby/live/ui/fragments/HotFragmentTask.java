/*
 * Runnable bound at creation to one HotFragment, calling its showRefreshing on each run.
 */
package tv.passby.live.ui.fragments;


final class HotFragmentTask implements Runnable
{
    private final HotFragment hotFragment;

    private HotFragmentTask(HotFragment hotFragment)
    {
        this.hotFragment = hotFragment;
    }

    public static Runnable create(HotFragment hotFragment)
    {
        return new HotFragmentTask(hotFragment);
    }

    @Override
    public void run()
    {
        this.hotFragment.showRefreshing();
    }
}
