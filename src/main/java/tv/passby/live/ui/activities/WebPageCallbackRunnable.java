package tv.passby.live.ui.activities;

final class WebPageCallbackRunnable implements Runnable {
  /**
   * Despite the field name, this holds a JsBridge, not the activity itself.
   */
  private final WebPageActivity.JsBridge activity;

  private WebPageCallbackRunnable(WebPageActivity.JsBridge activity) {
    this.activity = activity;
  }

  public static Runnable create(WebPageActivity.JsBridge activity) {
    return new WebPageCallbackRunnable(activity);
  }

  @Override
  public void run() {
    activity.closeWebView();
  }
}
