/*
 * Loading dialog in CustomDialogStyle with a text line; the view is inflated in the constructor so
 * setLoadingText works before the dialog is first shown, and onCreate installs it as content.
 */
package tv.passby.live.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import tv.passby.live.R;

/**
 * 加载菊花的窗口,带有文字提示
 */
public class LoadingDialog extends Dialog {

  private final View inflatedView;
  private TextView loadingText;

  public LoadingDialog(Context context) {
    super(context, R.style.CustomDialogStyle);

    inflatedView = View.inflate(context, R.layout.dialog_loading, null);
    loadingText = (TextView) inflatedView.findViewById(R.id.loadingTextView);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(inflatedView);
  }

  public void setLoadingText(String text) {
    // Null or empty text is ignored, keeping whatever text the view already shows.
    if (!TextUtils.isEmpty(text)) {
      loadingText.setText(text);
    }
  }
}
