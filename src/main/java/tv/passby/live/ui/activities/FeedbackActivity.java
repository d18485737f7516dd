/*
 * Collects feedback text plus optional contact details and submits them through the home API taken
 * from the app component in onCreate. onClick serves both the clear icon and the submit button: it
 * either empties the content field, or it validates the content and sends it. showResult toasts
 * the server's message and closes the page only when the flag is 1.
 */
package tv.passby.live.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.base.BaseActivity;
import tv.passby.live.result.Result;

import unnamed.HomeApi;
import unnamed.ToastUtil;

public class FeedbackActivity extends BaseActivity {
    @Bind(R.id.feedContentView)
    EditText mFeedContentView;
    @Bind(R.id.contactView)
    EditText mContactView;

    private HomeApi feedbackService;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        feedbackService = AppContext.getInstance().getAppComponent().getHomeApi();
    }

    @OnClick({ R.id.clearIconView, R.id.submitView })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clearIconView:
                mFeedContentView.setText("");
                break;
            case R.id.submitView: {
                String content = mFeedContentView.getText().toString().trim();
                // The content was trimmed first, so whitespace-only input counts as empty, shows
                // the prompt toast and sends nothing.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(getString(R.string.please_input_feedback));
                    break;
                }
                // Contact is not validated, so it may go out as an empty string.
                String contact = mContactView.getText().toString().trim();
                subscriptions.add(feedbackService.submitFeedback(content, contact)
                    .subscribe(this::showResult));
                break;
            }
        }
    }

    void showResult(Result result) {
        ToastUtil.show(result.msg);
        // Any other flag leaves the page open with both fields intact, so the user can resubmit.
        if (result.flag == 1) finish();
    }
}
