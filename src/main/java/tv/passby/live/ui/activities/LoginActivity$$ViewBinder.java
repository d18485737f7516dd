/*
 * Binds the login screen's four views into the LoginActivity fields: bind looks up each id in the
 * given source as a required view and casts it to the field's type. unbind nulls those same fields
 * so the activity no longer holds them.
 */
package tv.passby.live.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;

import tv.passby.live.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bgView, "field 'mBgView'");
    target.mBgView = finder.castView(view, R.id.bgView, "field 'mBgView'");
    view = finder.findRequiredView(source, R.id.phoneNumberView, "field 'mPhoneNumberView'");
    target.mPhoneNumberView = finder.castView(view, R.id.phoneNumberView, "field 'mPhoneNumberView'");
    view = finder.findRequiredView(source, R.id.codeView, "field 'mCodeView'");
    target.mCodeView = finder.castView(view, R.id.codeView, "field 'mCodeView'");
    view = finder.findRequiredView(source, R.id.sendCodeView, "field 'mSendCodeView'");
    target.mSendCodeView = finder.castView(view, R.id.sendCodeView, "field 'mSendCodeView'");
  }

  /**
   * Must clear exactly the fields that bind sets, so adding a binding means adding its null
   * assignment here as well.
   */
  @Override public void unbind(T target) {
    target.mBgView = null;
    target.mPhoneNumberView = null;
    target.mCodeView = null;
    target.mSendCodeView = null;
  }
}
