package tv.passby.live.ui.fragments;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Forwards both the dialog and the pressed button index to LiveFragment.onTopUpClick.
 */
final class LiveDialogClickListener implements DialogInterface.OnClickListener {
  private final LiveFragment fragment;

  private LiveDialogClickListener(LiveFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnClickListener create(LiveFragment fragment) {
    return new LiveDialogClickListener(fragment);
  }

  @Override
  @LambdaForm$Hidden
  public void onClick(DialogInterface dialog, int which) {
    fragment.onTopUpClick(dialog, which);
  }
}
