/*
 * Handles the watch button of a password dialog by holding the input field, the LiveInfo and the
 * dialog together and passing them, plus the clicked view, to onClickWatchWithPassword.
 */
package tv.passby.live.ui.activities;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import tv.passby.live.entity.LiveInfo;

/**
 * Captures the EditText, LiveInfo and dialog when created; each click passes these same objects,
 * not later ones from the activity.
 */
final class PlayerPasswordWatchClickListener implements View.OnClickListener {

  private final PlayerActivity activity;

  /**
   * The text is not read here; onClickWatchWithPassword gets the field itself, so it sees whatever
   * was typed by the time of the click.
   */
  private final EditText editText;

  private final LiveInfo info;

  /**
   * Passed along so onClickWatchWithPassword can act on the same dialog that holds the field.
   */
  private final AlertDialog dialog;

  private PlayerPasswordWatchClickListener(PlayerActivity activity, EditText editText, LiveInfo info,
      AlertDialog dialog) {
    this.activity = activity;
    this.editText = editText;
    this.info = info;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(PlayerActivity activity, EditText editText, LiveInfo info,
      AlertDialog dialog) {
    return new PlayerPasswordWatchClickListener(activity, editText, info, dialog);
  }

  @Override
  public void onClick(View view) {
    activity.onClickWatchWithPassword(editText, info, dialog, view);
  }
}
