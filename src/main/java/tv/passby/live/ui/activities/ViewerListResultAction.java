/*
 * Delivers each emitted ListResult of viewers to ViewerListActivity.onViewersLoaded, together with
 * a boolean fixed when the action was created.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.result.ListResult;

final class ViewerListResultAction implements Action1 {
  private final ViewerListActivity activity;
  /**
   * Passed alongside every result, so the activity can tell which subscription delivered it.
   */
  private final boolean flag;

  private ViewerListResultAction(ViewerListActivity activity, boolean flag) {
    this.activity = activity;
    this.flag = flag;
  }

  public static Action1 create(ViewerListActivity activity, boolean flag) {
    return new ViewerListResultAction(activity, flag);
  }

  @Override
  public void call(Object o) {
    activity.onViewersLoaded(flag, (ListResult) o);
  }
}
