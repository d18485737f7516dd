package tv.passby.live.ui.activities;


import rx.functions.Action1;

import tv.passby.live.result.user.UserListReuslt;

/**
 * Forwards each emitted UserListReuslt to onUserListResult. Any other item type throws
 * ClassCastException at the cast.
 */
final class FunsOrAttentionListAction implements Action1 {
  private final FunsOrAttentionListAcitivty activity;

  private FunsOrAttentionListAction(FunsOrAttentionListAcitivty activity) {
    this.activity = activity;
  }

  public static Action1 create(FunsOrAttentionListAcitivty activity) {
    return new FunsOrAttentionListAction(activity);
  }

  @Override public void call(Object o) {
    activity.onUserListResult((UserListReuslt) o);
  }
}
