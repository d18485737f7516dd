/*
 * Observable source for a WeChat share: on each subscription it calls ShareSheet.doShareWeChat
 * with the subscriber and the target flag fixed at creation, so nothing is shared before
 * subscribe.
 */
package tv.passby.live.ui.widget;


import rx.Observable;
import rx.Subscriber;

final class WeChatShareOnSubscribe implements Observable.OnSubscribe {
  private final ShareSheet sheet;
  private final boolean toMoments;

  private WeChatShareOnSubscribe(ShareSheet sheet, boolean toMoments) {
    this.sheet = sheet;
    this.toMoments = toMoments;
  }

  public static Observable.OnSubscribe of(ShareSheet sheet, boolean toMoments) {
    return new WeChatShareOnSubscribe(sheet, toMoments);
  }

  @Override
  public void call(Object o) {
    sheet.doShareWeChat(toMoments, (Subscriber) o);
  }
}
