/*
 * Rx callback for throttled count-down button clicks; it hands each click to
 * GiftPanel.onCountDownClicked, which sends the selected gift again.
 */
package tv.passby.live.ui.widget;


import rx.functions.Action1;

final class CountDownClickAction implements Action1 {
  private final GiftPanel panel;

  private CountDownClickAction(GiftPanel panel) {
    this.panel = panel;
  }

  public static Action1 of(GiftPanel panel) {
    return new CountDownClickAction(panel);
  }

  @Override
  public void call(Object o) {
    panel.onCountDownClicked((Void) o);
  }
}
