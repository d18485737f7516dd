package tv.passby.live.ui.activities;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Reloads the blacklist by calling loadUsers on the captured activity every time it runs.
 */
final class BlacklistRefreshRunnable implements Runnable {
  private final BlacklistActivity activity;

  private BlacklistRefreshRunnable(BlacklistActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(BlacklistActivity activity) {
    return new BlacklistRefreshRunnable(activity);
  }

  @Override @LambdaForm$Hidden public void run() {
    activity.loadUsers();
  }
}
