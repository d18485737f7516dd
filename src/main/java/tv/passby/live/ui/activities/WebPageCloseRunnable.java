/*
 * Wraps a JsBridge so that closing its web view can be posted as a Runnable. Built only through
 * create.
 */
package tv.passby.live.ui.activities;

final class WebPageCloseRunnable implements Runnable {
  private final WebPageActivity.JsBridge bridge;

  private WebPageCloseRunnable(WebPageActivity.JsBridge bridge) {
    this.bridge = bridge;
  }

  public static Runnable create(WebPageActivity.JsBridge bridge) {
    return new WebPageCloseRunnable(bridge);
  }

  @Override
  public void run() {
    bridge.closeWebView();
  }
}
