package tv.passby.live.ui.activities;


/**
 * Calls refreshUserList on the captured activity each time it runs. It keeps no state of its own.
 */
final class FunsOrAttentionRefreshRunnable implements Runnable {
  private final FunsOrAttentionListAcitivty activity;

  private FunsOrAttentionRefreshRunnable(FunsOrAttentionListAcitivty activity) {
    this.activity = activity;
  }

  public static Runnable create(FunsOrAttentionListAcitivty activity) {
    return new FunsOrAttentionRefreshRunnable(activity);
  }

  @Override public void run() {
    activity.refreshUserList();
  }
}
