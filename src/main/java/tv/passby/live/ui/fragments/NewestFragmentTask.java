/*
 * Runnable whose run calls NewestFragment.showRefreshing on the fragment fixed at creation.
 */
package tv.passby.live.ui.fragments;


final class NewestFragmentTask implements Runnable
{
    private final NewestFragment newestFragment;

    private NewestFragmentTask(NewestFragment newestFragment)
    {
        this.newestFragment = newestFragment;
    }

    public static Runnable create(NewestFragment newestFragment)
    {
        return new NewestFragmentTask(newestFragment);
    }

    @Override
    public void run()
    {
        this.newestFragment.showRefreshing();
    }
}
