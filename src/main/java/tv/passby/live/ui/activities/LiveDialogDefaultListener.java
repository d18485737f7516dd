/*
 * A single field-free dialog listener whose clicks all go to the static
 * LiveActivity.onDefaultClick with the dialog and button index.
 */
package tv.passby.live.ui.activities;

import android.content.DialogInterface;


final class LiveDialogDefaultListener implements DialogInterface.OnClickListener {
  private static final LiveDialogDefaultListener INSTANCE = new LiveDialogDefaultListener();

  private LiveDialogDefaultListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    LiveActivity.onDefaultClick(dialog, which);
  }
}
