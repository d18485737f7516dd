package tv.passby.live.ui.activities;

import rx.Observable;
import rx.Subscriber;

/**
 * Each subscription calls writePictureFile again with the same path and byte array; the subscriber
 * receives whatever it emits.
 */
final class ViewPictureSubscribeFunction implements Observable.OnSubscribe {

  private final ViewPictureActivity activity;

  private final String path;

  private final byte[] data;

  private ViewPictureSubscribeFunction(ViewPictureActivity activity, String path, byte[] data) {
    this.activity = activity;
    this.path = path;
    this.data = data;
  }

  public static Observable.OnSubscribe create(ViewPictureActivity activity, String path, byte[] data) {
    return new ViewPictureSubscribeFunction(activity, path, data);
  }

  @Override
  public void call(Object subscriber) {
    activity.writePictureFile(this.path, this.data, (Subscriber)subscriber);
  }
}
