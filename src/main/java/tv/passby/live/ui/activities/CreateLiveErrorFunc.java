/*
 * Shared stateless RxJava mapping function that turns an error into whatever CreateLiveActivity's
 * static onPermissionError returns.
 */
package tv.passby.live.ui.activities;

import rx.functions.Func1;

final class CreateLiveErrorFunc implements Func1 {
  /**
   * One instance suffices since no fields are held; getInstance always returns this same object.
   */
  private static final CreateLiveErrorFunc INSTANCE = new CreateLiveErrorFunc();

  private CreateLiveErrorFunc() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return CreateLiveActivity.onPermissionError((Throwable) o);
  }
}
