package tv.passby.live.ui.fragments;


import rx.functions.Action1;

import tv.passby.live.result.user.UserResult;

/**
 * Takes UserResult like UserFragmentResultConsumer and forwards it to the same handleUserResult. A
 * non-UserResult item throws ClassCastException.
 */
final class UserFragmentInfoConsumer implements Action1
{
    private final UserFragment userFragment;

    private UserFragmentInfoConsumer(UserFragment userFragment)
    {
        this.userFragment = userFragment;
    }

    public static Action1 create(UserFragment userFragment)
    {
        return new UserFragmentInfoConsumer(userFragment);
    }

    @Override
    public void call(Object obj)
    {
        this.userFragment.handleUserResult((UserResult) obj);
    }
}
