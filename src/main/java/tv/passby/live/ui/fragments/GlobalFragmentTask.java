package tv.passby.live.ui.fragments;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Each run calls GlobalFragment.showRefreshing. The task keeps no state of its own.
 */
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
    @LambdaForm$Hidden
    public void run()
    {
        this.globalFragment.showRefreshing();
    }
}
