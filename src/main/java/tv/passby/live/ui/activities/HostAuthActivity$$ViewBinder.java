/*
 * Connects the host verification layout to HostAuthActivity. bind stores the real-name, phone and
 * code EditTexts and the send-code TextView in the target. It attaches debouncing click listeners
 * that call sendCode, auth and goToUserAgreementPage. unbind nulls the four stored fields.
 */
package tv.passby.live.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import tv.passby.live.R;

public class HostAuthActivity$$ViewBinder<T extends HostAuthActivity>
    implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.realNameView, "field 'mRealNameView'");
    target.mRealNameView = finder.castView(view, R.id.realNameView, "field 'mRealNameView'");
    view = finder.findRequiredView(source, R.id.phoneNumberView, "field 'mPhoneNumberView'");
    target.mPhoneNumberView = finder.castView(view, R.id.phoneNumberView, "field 'mPhoneNumberView'");
    view = finder.findRequiredView(source, R.id.codeView, "field 'mCodeView'");
    target.mCodeView = finder.castView(view, R.id.codeView, "field 'mCodeView'");
    // This view is both kept in a field and given a listener, because the activity disables,
    // relabels and re-enables it during the code countdown.
    view = finder.findRequiredView(source, R.id.sendCode, "field 'mSendCodeView' and method 'sendCode'");
    target.mSendCodeView = finder.castView(view, R.id.sendCode, "field 'mSendCodeView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendCode();
      }
    });
    view = finder.findRequiredView(source, R.id.authView, "method 'auth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.auth();
      }
    });
    view = finder.findRequiredView(source, R.id.userAgreementView, "method 'goToUserAgreementPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToUserAgreementPage();
      }
    });
  }

  /**
   * Only the four fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mRealNameView = null;
    target.mPhoneNumberView = null;
    target.mCodeView = null;
    target.mSendCodeView = null;
  }
}
