/*
 * Each run calls loadUsers on the captured BlacklistActivity, so a user-list reload can be handed
 * over as a plain Runnable.
 */
package tv.passby.live.ui.activities;


final class BlacklistRefreshRunnable implements Runnable {
  private final BlacklistActivity activity;

  private BlacklistRefreshRunnable(BlacklistActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(BlacklistActivity activity) {
    return new BlacklistRefreshRunnable(activity);
  }

  @Override public void run() {
    activity.loadUsers();
  }
}
