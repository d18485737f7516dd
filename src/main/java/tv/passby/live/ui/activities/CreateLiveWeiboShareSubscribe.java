/*
 * Acts as an Observable's subscribe action: every subscription hands its subscriber to
 * CreateLiveActivity.prepareWeiboShare, which decides what is emitted and when.
 */
package tv.passby.live.ui.activities;

import rx.Observable;
import rx.Subscriber;

final class CreateLiveWeiboShareSubscribe implements Observable.OnSubscribe {

  private final CreateLiveActivity activity;

  private CreateLiveWeiboShareSubscribe(CreateLiveActivity activity) {
    this.activity = activity;
  }

  public static Observable.OnSubscribe create(CreateLiveActivity activity) {
    return new CreateLiveWeiboShareSubscribe(activity);
  }

  @Override
  public void call(Object subscriber) {
    // The raw cast is unchecked, so the subscriber's item type is not verified here.
    activity.prepareWeiboShare((Subscriber)subscriber);
  }
}
