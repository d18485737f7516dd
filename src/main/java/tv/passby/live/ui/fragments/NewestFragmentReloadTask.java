/*
 * Runnable that calls NewestFragment.scrollToTopAndRefresh each time it runs, bound to the
 * fragment passed to create.
 */
package tv.passby.live.ui.fragments;


final class NewestFragmentReloadTask implements Runnable
{
    private final NewestFragment newestFragment;

    private NewestFragmentReloadTask(NewestFragment newestFragment)
    {
        this.newestFragment = newestFragment;
    }

    public static Runnable create(NewestFragment newestFragment)
    {
        return new NewestFragmentReloadTask(newestFragment);
    }

    @Override
    public void run()
    {
        this.newestFragment.scrollToTopAndRefresh();
    }
}
