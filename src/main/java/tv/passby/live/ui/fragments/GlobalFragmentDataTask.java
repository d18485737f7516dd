/*
 * Runnable that forwards each run to GlobalFragment.scrollToTopAndRefresh on the fragment captured
 * at creation, and keeps no other state.
 */
package tv.passby.live.ui.fragments;


final class GlobalFragmentDataTask implements Runnable
{
    private final GlobalFragment globalFragment;

    private GlobalFragmentDataTask(GlobalFragment globalFragment)
    {
        this.globalFragment = globalFragment;
    }

    public static Runnable create(GlobalFragment globalFragment)
    {
        return new GlobalFragmentDataTask(globalFragment);
    }

    @Override
    public void run()
    {
        this.globalFragment.scrollToTopAndRefresh();
    }
}
