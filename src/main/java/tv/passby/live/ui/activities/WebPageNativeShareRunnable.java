package tv.passby.live.ui.activities;

/**
 * Posted work that asks the page to share, through the activity, when run.
 */
final class WebPageNativeShareRunnable implements Runnable {
  private final WebPageActivity activity;

  private WebPageNativeShareRunnable(WebPageActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(WebPageActivity activity) {
    return new WebPageNativeShareRunnable(activity);
  }

  @Override
  public void run() {
    activity.triggerNativeShare();
  }
}
