package tv.passby.live.ui.activities;

import rx.Observable;
import rx.Subscriber;

final class CreateLiveSubscribeFunc implements Observable.OnSubscribe {
  private final CreateLiveActivity activity;
  private final boolean flag;

  private CreateLiveSubscribeFunc(CreateLiveActivity activity, boolean flag) {
    this.activity = activity;
    this.flag = flag;
  }

  public static Observable.OnSubscribe create(CreateLiveActivity activity, boolean flag) {
    return new CreateLiveSubscribeFunc(activity, flag);
  }

  @Override
  public void call(Object o) {
    activity.prepareWeixinShare(flag, (Subscriber) o);
  }
}
