/*
 * Holds a bridge and four share arguments so that shareToPlatform can run later as a Runnable;
 * every run repeats the same call.
 */
package tv.passby.live.ui.activities;

final class WebPageShareRunnable implements Runnable {
  private final WebPageActivity.JsBridge bridge;
  private final String androidUrl;
  private final String cmd;
  private final String title;
  private final String shareType;

  private WebPageShareRunnable(WebPageActivity.JsBridge bridge, String androidUrl, String cmd, String title, String shareType) {
    this.bridge = bridge;
    this.androidUrl = androidUrl;
    this.cmd = cmd;
    this.title = title;
    this.shareType = shareType;
  }

  /**
   * The four strings keep shareToPlatform's order; all are String, so a swapped pair still
   * compiles.
   */
  public static Runnable create(WebPageActivity.JsBridge bridge, String androidUrl, String cmd, String title, String shareType) {
    return new WebPageShareRunnable(bridge, androidUrl, cmd, title, shareType);
  }

  @Override
  public void run() {
    bridge.shareToPlatform(androidUrl, cmd, title, shareType);
  }
}
