package tv.passby.live.ui.activities;

/**
 * Posted work that reloads the page through the activity when run.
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
    activity.refreshPage();
  }
}
