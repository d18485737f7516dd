/*
 * Runnable that calls TuhaoListActivity.refreshWithIndicator when run, so the refresh can be
 * posted and started later.
 */
package tv.passby.live.ui.activities;

final class TuhaoListRunnable implements Runnable {

  private final TuhaoListActivity activity;

  private TuhaoListRunnable(TuhaoListActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(TuhaoListActivity activity) {
    return new TuhaoListRunnable(activity);
  }

  @Override
  public void run() {
    activity.refreshWithIndicator();
  }
}
