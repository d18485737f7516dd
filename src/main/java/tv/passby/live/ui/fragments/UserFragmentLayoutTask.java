package tv.passby.live.ui.fragments;

import android.widget.LinearLayout;

import java.util.List;

/**
 * Captures the layout, index and list at creation and later calls addCountryIcons with them. The
 * list is held by reference, so changes made to it before the run are seen.
 */
final class UserFragmentLayoutTask implements Runnable
{
    private final UserFragment userFragment;
    private final LinearLayout linearLayout;
    private final int i;
    private final List list;

    private UserFragmentLayoutTask(UserFragment userFragment, LinearLayout linearLayout, int i, List list)
    {
        this.userFragment = userFragment;
        this.linearLayout = linearLayout;
        this.i = i;
        this.list = list;
    }

    public static Runnable create(UserFragment userFragment, LinearLayout linearLayout, int i, List list)
    {
        return new UserFragmentLayoutTask(userFragment, linearLayout, i, list);
    }

    @Override
    public void run()
    {
        this.userFragment.addCountryIcons(this.linearLayout, this.i, this.list);
    }
}
