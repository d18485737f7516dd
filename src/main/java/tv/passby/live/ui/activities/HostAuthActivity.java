/*
 * Verifies a user as a host from a real name, an 11-character phone number and an SMS code.
 * sendCode checks the number, disables the send view and requests a code. If that succeeds, a
 * countdown relabels the view until it is re-enabled at zero. auth checks all three fields again
 * and submits them, with the code passed through PasswordEncoder. On success the current user is
 * marked authenticated and able to go live. A dialog reports most outcomes and closing it finishes
 * the page, while code-related failures only toast so the user can retry.
 */
package tv.passby.live.ui.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.base.BaseActivity;
import tv.passby.live.result.Result;

import unnamed.CountDownTimer;
import unnamed.LiveNavigator;
import unnamed.PasswordEncoder;
import unnamed.ToastUtil;
import unnamed.UserApi;

public class HostAuthActivity extends BaseActivity {
    @Bind(R.id.realNameView)
    EditText mRealNameView;
    @Bind(R.id.phoneNumberView)
    EditText mPhoneNumberView;
    @Bind(R.id.codeView)
    EditText mCodeView;
    @Bind(R.id.sendCode)
    TextView mSendCodeView;

    /**
     * Read once in onCreate; it is formatted with the remaining seconds on each countdown tick.
     */
    String countDownFormat;

    private UserApi authService;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host_auth);
        ButterKnife.bind(this);
        authService = AppContext.getInstance().getAppComponent().getUserApi();
        countDownFormat = getString(R.string.send_sms_count_down);
    }

    @OnClick(R.id.sendCode)
    public void sendCode() {
        String mobile = mPhoneNumberView.getText().toString().trim();
        // Only the length is checked, so any 11 characters pass.
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            ToastUtil.show("请输入11位手机号码");
            return;
        }
        toggleWaitDialog(true);
        // Disabled before the request so repeated taps cannot ask for another code. A failed
        // result re-enables it at once; a successful one leaves that to the countdown.
        mSendCodeView.setEnabled(false);
        subscriptions.add(authService.sendSmsCode(mobile).subscribe(this::handleSendCodeResult));
    }

    void handleSendCodeResult(Result result) {
        toggleWaitDialog(false);
        ToastUtil.show(result.msg);
        if (result.flag == 1) {
            startCountDown(); // start counting down
        } else {
            mSendCodeView.setEnabled(true);
        }
    }

    public void startCountDown() {
        subscriptions.add(CountDownTimer.countdown(60)
            .subscribe(this::updateCountDown));
    }

    /**
     * Each tick shows the formatted remaining seconds. At 0 that text is replaced straight away by
     * the normal label, and the view is enabled again.
     */
    void updateCountDown(Integer seconds) {
        mSendCodeView.setText(String.format(countDownFormat, seconds));
        if (seconds == 0) {
            mSendCodeView.setText(getString(R.string.get_identifying_code));
            mSendCodeView.setEnabled(true);
        }
    }

    @OnClick(R.id.authView)
    public void auth() {
        // Fields are checked in the order name, phone, code, and only the first failure is toasted
        // before returning.
        String realName = mRealNameView.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            ToastUtil.show("请输入真实姓名");
            return;
        }
        String mobile = mPhoneNumberView.getText().toString().trim();
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            ToastUtil.show("请输入11位手机号码");
            return;
        }

        String code = mCodeView.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入验证码");
            return;
        }
        subscriptions.add(authService.hostAuth(realName, mobile, PasswordEncoder.encode(code))
            .subscribe(this::handleAuthResult));
    }

    void handleAuthResult(Result result) {
        // A null result returns early, skipping both the dialog and the persistUser call.
        if (result == null) return;
        if (result.flag == 1) {
            AppContext.getInstance().getCurrentUser().setAuth(true);
            AppContext.getInstance().getCurrentUser().setCan_live(true);
            showAuthDialog(result.msg, true);
        } else {
            // Failures whose message starts with "验证码" only toast and keep the form open. Any
            // other failure, including one with an empty message, opens the dialog whose dismissal
            // finishes the page.
            if (TextUtils.isEmpty(result.msg) || !result.msg.startsWith("验证码")) {
                showAuthDialog(result.msg, false);
            } else {
                ToastUtil.show(result.msg);
            }
        }
        // Runs for failures as well as successes, not only after the two flags were changed.
        AppContext.getInstance().persistUser();
    }

    private void showAuthDialog(String message, boolean success) {
        // the button does nothing itself; closing the dialog finishes this page
        new AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(success ? "去直播" : "确定", HostAuthActivity::onDialogClick)
            .setOnDismissListener(this::onAuthDialogDismissed)
            .show();
    }

    static void onDialogClick(DialogInterface dialog, int which) {
    }

    void onAuthDialogDismissed(DialogInterface dialog) {
        finish();
    }

    @OnClick(R.id.userAgreementView)
    public void goToUserAgreementPage() {
        LiveNavigator.openWebPage(selfActivity, "http://static.example/common/live_agreement.html");
    }
}
