/*
 * Observable source for a Weibo share: each subscription calls ShareSheet.doShareWeibo with the
 * subscriber, so the share runs only on subscribe.
 */
package tv.passby.live.ui.widget;


import rx.Observable;
import rx.Subscriber;

final class WeiboShareOnSubscribe implements Observable.OnSubscribe {
  private final ShareSheet sheet;

  private WeiboShareOnSubscribe(ShareSheet sheet) {
    this.sheet = sheet;
  }

  public static Observable.OnSubscribe of(ShareSheet sheet) {
    return new WeiboShareOnSubscribe(sheet);
  }

  @Override
  public void call(Object o) {
    sheet.doShareWeibo((Subscriber) o);
  }
}
