/*
 * Click listener that passes the clicked view to UserInfoDialog.onCloseClicked; the dialog decides
 * what the click does.
 */
package tv.passby.live.ui.widget;

import android.view.View;


final class UserInfoClickListener implements View.OnClickListener {
  private final UserInfoDialog dialog;

  private UserInfoClickListener(UserInfoDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener of(UserInfoDialog dialog) {
    return new UserInfoClickListener(dialog);
  }

  @Override
  public void onClick(View view) {
    dialog.onCloseClicked(view);
  }
}
