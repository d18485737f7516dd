/*
 * Runnable that calls ViewerListActivity.setupListeners when run, so listener setup can be posted
 * to run later instead of at once.
 */
package tv.passby.live.ui.activities;

final class ViewerListRunnable implements Runnable {
  private final ViewerListActivity activity;

  private ViewerListRunnable(ViewerListActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(ViewerListActivity activity) {
    return new ViewerListRunnable(activity);
  }

  @Override
  public void run() {
    activity.setupListeners();
  }
}
