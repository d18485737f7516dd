/*
 * Runnable that calls MyAccountActivity.showRefreshing when run, so the call can be posted and run
 * later instead of right away.
 */
package tv.passby.live.ui.activities;

final class MyAccountRefreshRunnable implements Runnable {

  private final MyAccountActivity activity;

  private MyAccountRefreshRunnable(MyAccountActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(MyAccountActivity activity) {
    return new MyAccountRefreshRunnable(activity);
  }

  @Override
  public void run() {
    activity.showRefreshing();
  }
}
