package tv.passby.live.ui.activities;

/**
 * Posted work that asks the page to share, through the activity, when run.
 */
final class WebPageRefreshRunnable implements Runnable {
  private final WebPageActivity activity;

  private WebPageRefreshRunnable(WebPageActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(WebPageActivity activity) {
    return new WebPageRefreshRunnable(activity);
  }

  @Override
  public void run() {
    activity.triggerNativeShare();
  }
}
