/*
 * Click listener that forwards the clicked view to UserFragment.onNavigationClick on the fragment
 * given to create, keeping no per-view state.
 */
package tv.passby.live.ui.fragments;

import android.view.View;


final class UserFragmentClickListener implements View.OnClickListener
{
    private final UserFragment userFragment;

    private UserFragmentClickListener(UserFragment userFragment)
    {
        this.userFragment = userFragment;
    }

    public static View.OnClickListener create(UserFragment userFragment)
    {
        return new UserFragmentClickListener(userFragment);
    }

    @Override
    public void onClick(View view)
    {
        this.userFragment.onNavigationClick(view);
    }
}
