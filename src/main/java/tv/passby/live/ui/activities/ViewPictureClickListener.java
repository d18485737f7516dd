/*
 * Click handler that calls ViewPictureActivity.openSavedPicture with a string array captured at
 * creation and the clicked view.
 */
package tv.passby.live.ui.activities;

import android.view.View;

final class ViewPictureClickListener implements View.OnClickListener {
  private final ViewPictureActivity activity;
  /**
   * The array reference is stored as given, so later changes to its elements by the caller are
   * seen on each click.
   */
  private final String[] texts;

  private ViewPictureClickListener(ViewPictureActivity activity, String[] texts) {
    this.activity = activity;
    this.texts = texts;
  }

  public static View.OnClickListener create(ViewPictureActivity activity, String[] texts) {
    return new ViewPictureClickListener(activity, texts);
  }

  @Override
  public void onClick(View view) {
    activity.openSavedPicture(texts, view);
  }
}
