/*
 * Rx callback for throttled send-button clicks; it passes each click to GiftPanel.onSendClicked,
 * which sends the selected gift.
 */
package tv.passby.live.ui.widget;


import rx.functions.Action1;

final class SendClickAction implements Action1 {
  private final GiftPanel panel;

  private SendClickAction(GiftPanel panel) {
    this.panel = panel;
  }

  public static Action1 of(GiftPanel panel) {
    return new SendClickAction(panel);
  }

  @Override
  public void call(Object o) {
    panel.onSendClicked((Void) o);
  }
}
