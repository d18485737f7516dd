/*
 * Adapts a dialog button click to LiveFragment.onTopUpClick. The DialogInterface and the which
 * index pass through unchanged, so the fragment decides what each button does.
 */
package tv.passby.live.ui.fragments;

import android.content.DialogInterface;


final class LiveDialogClickListener implements DialogInterface.OnClickListener {
  private final LiveFragment fragment;

  private LiveDialogClickListener(LiveFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnClickListener create(LiveFragment fragment) {
    return new LiveDialogClickListener(fragment);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    fragment.onTopUpClick(dialog, which);
  }
}
