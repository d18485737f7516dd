package tv.passby.live.ui.activities;

final class WebPageLoadRunnable implements Runnable {
  private final WebPageActivity.JsBridge activity;
  private final String first;
  private final String second;
  private final String third;
  private final String fourth;

  private WebPageLoadRunnable(WebPageActivity.JsBridge activity, String first, String second, String third, String fourth) {
    this.activity = activity;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  public static Runnable create(WebPageActivity.JsBridge activity, String first, String second, String third, String fourth) {
    return new WebPageLoadRunnable(activity, first, second, third, fourth);
  }

  @Override
  public void run() {
    // The four strings are captured when the runnable is built and passed on in the same order, so
    // swapped constructor arguments arrive swapped here.
    activity.shareToPlatform(first, second, third, fourth);
  }
}
