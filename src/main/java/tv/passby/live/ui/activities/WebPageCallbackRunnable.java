package tv.passby.live.ui.activities;

final class WebPageCallbackRunnable implements Runnable {
  /**
   * Despite the field name, this holds a PageCallback, not the activity itself.
   */
  private final WebPageActivity.PageCallback activity;

  private WebPageCallbackRunnable(WebPageActivity.PageCallback activity) {
    this.activity = activity;
  }

  public static Runnable create(WebPageActivity.PageCallback activity) {
    return new WebPageCallbackRunnable(activity);
  }

  @Override
  public void run() {
    activity.onCallback();
  }
}
