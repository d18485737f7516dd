package tv.passby.live.ui.fragments;

import android.widget.LinearLayout;

import java.util.List;

/**
 * Captures the layout, size and list at creation and later calls addCountryIcons with them. The
 * list is held by reference, so changes made to it before the run are seen.
 */
final class UserFragmentLayoutTask implements Runnable
{
    private final UserFragment userFragment;
    private final LinearLayout linearLayout;
    private final int size;
    private final List liveCountries;

    private UserFragmentLayoutTask(UserFragment userFragment, LinearLayout linearLayout, int size, List liveCountries)
    {
        this.userFragment = userFragment;
        this.linearLayout = linearLayout;
        this.size = size;
        this.liveCountries = liveCountries;
    }

    public static Runnable create(UserFragment userFragment, LinearLayout linearLayout, int size, List liveCountries)
    {
        return new UserFragmentLayoutTask(userFragment, linearLayout, size, liveCountries);
    }

    @Override
    public void run()
    {
        this.userFragment.addCountryIcons(this.linearLayout, this.size, this.liveCountries);
    }
}
