/*
 * Dialog click listener shared as one instance; every click goes to the static
 * HostAuthActivity.onDialogClick with the dialog and button index.
 */
package tv.passby.live.ui.activities;

import android.content.DialogInterface;


final class HostAuthDialogClickListener implements DialogInterface.OnClickListener {
  /**
   * One shared instance is enough because the class has no fields.
   */
  private static final HostAuthDialogClickListener INSTANCE = new HostAuthDialogClickListener();

  private HostAuthDialogClickListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    HostAuthActivity.onDialogClick(dialog, which);
  }
}
