/*
 * Runnable that calls GlobalFragment.showRefreshing each time it runs, using the fragment fixed at
 * creation.
 */
package tv.passby.live.ui.fragments;


final class GlobalFragmentTask implements Runnable
{
    private final GlobalFragment globalFragment;

    private GlobalFragmentTask(GlobalFragment globalFragment)
    {
        this.globalFragment = globalFragment;
    }

    public static Runnable create(GlobalFragment globalFragment)
    {
        return new GlobalFragmentTask(globalFragment);
    }

    @Override
    public void run()
    {
        this.globalFragment.showRefreshing();
    }
}
