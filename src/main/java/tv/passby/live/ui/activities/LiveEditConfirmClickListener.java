/*
 * Click listener that bundles an EditText, a LiveInfo and an AlertDialog captured at creation and
 * passes them, with the clicked view, to onWatchClicked on the captured LiveActivity.
 */
package tv.passby.live.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.support.v7.app.AlertDialog;

import tv.passby.live.entity.LiveInfo;

final class LiveEditConfirmClickListener implements View.OnClickListener {
  private final LiveActivity activity;
  private final EditText editText;
  private final LiveInfo info;
  private final AlertDialog dialog;

  private LiveEditConfirmClickListener(LiveActivity activity, EditText editText, LiveInfo info,
      AlertDialog dialog) {
    this.activity = activity;
    this.editText = editText;
    this.info = info;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(LiveActivity activity, EditText editText,
      LiveInfo info, AlertDialog dialog) {
    return new LiveEditConfirmClickListener(activity, editText, info, dialog);
  }

  @Override public void onClick(View view) {
    // The EditText itself is passed rather than its text, so the receiver reads whatever was typed
    // at the moment of the click.
    activity.onWatchClicked(editText, info, dialog, view);
  }
}
