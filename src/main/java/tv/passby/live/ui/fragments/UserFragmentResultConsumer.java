package tv.passby.live.ui.fragments;


import rx.functions.Action1;

import tv.passby.live.result.user.UserResult;

/**
 * Casts each emitted item to UserResult and passes it to UserFragment.handleUserResult. Other item
 * types throw ClassCastException.
 */
final class UserFragmentResultConsumer implements Action1
{
    private final UserFragment userFragment;

    private UserFragmentResultConsumer(UserFragment userFragment)
    {
        this.userFragment = userFragment;
    }

    public static Action1 create(UserFragment userFragment)
    {
        return new UserFragmentResultConsumer(userFragment);
    }

    @Override
    public void call(Object obj)
    {
        this.userFragment.handleUserResult((UserResult) obj);
    }
}
