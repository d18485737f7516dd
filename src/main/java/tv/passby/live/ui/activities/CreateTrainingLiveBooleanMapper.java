/*
 * RxJava Func1 that maps each emitted Boolean through checkCanCreate on the captured activity and
 * emits whatever that call returns.
 */
package tv.passby.live.ui.activities;


import rx.functions.Func1;

final class CreateTrainingLiveBooleanMapper implements Func1 {
  private final CreateTrainingLiveActivity activity;

  private CreateTrainingLiveBooleanMapper(CreateTrainingLiveActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(CreateTrainingLiveActivity activity) {
    return new CreateTrainingLiveBooleanMapper(activity);
  }

  @Override public Object call(Object o) {
    // A non-Boolean item fails this cast; a null passes through as null.
    return activity.checkCanCreate((Boolean) o);
  }
}
