package tv.passby.live.ui.fragments;


import rx.functions.Action1;

import tv.passby.live.result.user.UploadImageResult;

/**
 * Casts each item to UploadImageResult before calling UserFragment.handleUploadImageResult. It must be
 * subscribed to a stream of that type, or the cast throws.
 */
final class UserFragmentUploadConsumer implements Action1
{
    private final UserFragment userFragment;

    private UserFragmentUploadConsumer(UserFragment userFragment)
    {
        this.userFragment = userFragment;
    }

    public static Action1 create(UserFragment userFragment)
    {
        return new UserFragmentUploadConsumer(userFragment);
    }

    @Override
    public void call(Object obj)
    {
        this.userFragment.handleUploadImageResult((UploadImageResult) obj);
    }
}
