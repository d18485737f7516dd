/*
 * Rx OnSubscribe that calls prepareWeixinShare for each subscriber with the flag fixed at create,
 * so every subscription repeats the share preparation with the same flag.
 */
package tv.passby.live.ui.activities;

import rx.Observable;
import rx.Subscriber;

final class CreateLiveWeixinShareSubscribe implements Observable.OnSubscribe {
  private final CreateLiveActivity activity;
  private final boolean flag;

  private CreateLiveWeixinShareSubscribe(CreateLiveActivity activity, boolean flag) {
    this.activity = activity;
    this.flag = flag;
  }

  public static Observable.OnSubscribe create(CreateLiveActivity activity, boolean flag) {
    return new CreateLiveWeixinShareSubscribe(activity, flag);
  }

  @Override
  public void call(Object o) {
    activity.prepareWeixinShare(flag, (Subscriber) o);
  }
}
