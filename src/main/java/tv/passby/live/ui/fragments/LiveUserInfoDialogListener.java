/*
 * Relays UserInfoDialog focus changes to the LiveFragment. The focused flag reported by the dialog
 * is passed unchanged to setAttentionVisible, so no state is kept here.
 */
package tv.passby.live.ui.fragments;


import tv.passby.live.ui.widget.UserInfoDialog;

final class LiveUserInfoDialogListener implements UserInfoDialog.FocusChangeListener {
  private final LiveFragment fragment;

  private LiveUserInfoDialogListener(LiveFragment fragment) {
    this.fragment = fragment;
  }

  public static UserInfoDialog.FocusChangeListener create(LiveFragment fragment) {
    return new LiveUserInfoDialogListener(fragment);
  }

  @Override
  public void onFocusChanged(boolean focused) {
    fragment.setAttentionVisible(focused);
  }
}
