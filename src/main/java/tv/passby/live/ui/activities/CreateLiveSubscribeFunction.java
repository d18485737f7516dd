package tv.passby.live.ui.activities;

import rx.Observable;
import rx.Subscriber;

/**
 * Runs prepareWeiboShare once per subscription, so each subscribe repeats the share preparation
 * for that subscriber.
 */
final class CreateLiveSubscribeFunction implements Observable.OnSubscribe {

  private final CreateLiveActivity activity;

  private CreateLiveSubscribeFunction(CreateLiveActivity activity) {
    this.activity = activity;
  }

  public static Observable.OnSubscribe create(CreateLiveActivity activity) {
    return new CreateLiveSubscribeFunction(activity);
  }

  @Override
  public void call(Object subscriber) {
    activity.prepareWeiboShare((Subscriber)subscriber);
  }
}
