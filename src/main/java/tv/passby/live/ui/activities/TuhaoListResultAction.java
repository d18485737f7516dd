/*
 * Delivers each ListResult to TuhaoListActivity.onListLoaded along with a refresh flag that is
 * fixed when the action is created.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.result.ListResult;

final class TuhaoListResultAction implements Action1 {

  private final TuhaoListActivity activity;

  /**
   * Set per request and passed with every result, so onListLoaded can tell results of a refresh
   * from results of other loads.
   */
  private final boolean refresh;

  private TuhaoListResultAction(TuhaoListActivity activity, boolean refresh) {
    this.activity = activity;
    this.refresh = refresh;
  }

  public static Action1 create(TuhaoListActivity activity, boolean refresh) {
    return new TuhaoListResultAction(activity, refresh);
  }

  @Override
  public void call(Object result) {
    this.activity.onListLoaded(this.refresh, (ListResult)result);
  }
}
