/*
 * Compact loading dialog in CustomDialogStyle: the layout is inflated in the constructor and set
 * as content in onCreate, with no text to change.
 */
package tv.passby.live.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import tv.passby.live.R;

/**
 * 加载菊花缩小化的显示界面
 */
public class SmallLoadingDialog extends Dialog {

  private final View loadingView;

  public SmallLoadingDialog(Context context) {
    super(context, R.style.CustomDialogStyle);

    loadingView = View.inflate(context, R.layout.dialog_loading_small, null);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(loadingView);
  }
}
