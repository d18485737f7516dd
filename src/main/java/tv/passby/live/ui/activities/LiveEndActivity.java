/*
 * Shows the summary after a live broadcast ends, taken from the LiveEndResult extra, and offers
 * following the host and sharing to several social apps. The host sees the viewer count and
 * income. Other viewers see the viewer count and, once the host's profile loads through UserApi, a
 * follow toggle. shareInfo is built in onCreate, retitled by showUserInfo and read by every share
 * path. Each share shows a loading dialog, closed by the share's result handler or, for QQ, only
 * by onResume.
 */
package tv.passby.live.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import rx.Observable;
import rx.Subscriber;

import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.base.BaseActivity;
import tv.passby.live.entity.User;
import tv.passby.live.result.live.LiveEndResult;
import tv.passby.live.result.user.FocusResult;
import tv.passby.live.result.user.UserResult;

import unnamed.MessageTransformer;
import unnamed.PageTracker;
import unnamed.ShareManager;
import unnamed.ShareParams;
import unnamed.ToastUtil;
import unnamed.UserApi;
import unnamed.ActivityUtil;

public class LiveEndActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.viewerCountView) TextView mViewerCountView;
    @Bind(R.id.incomeView) TextView mIncomeView;
    @Bind(R.id.attentionView) TextView mAttentionView;

    @Bind(R.id.incomeLayout) View mIncomeLayout;
    @Bind(R.id.returnHomeView) View mReturnHomeView;

    private UserApi userManager;
    private LiveEndResult endResult;
    private ShareParams shareInfo;
    /**
     * Set only in showUserInfo, so it stays null for the host and until the profile request
     * returns.
     */
    private User focusUser;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_end);
        ButterKnife.bind(this);

        userManager = AppContext.getInstance().getAppComponent().getUserApi();

        // These calls replace the debouncing listeners the binder put on the two views, so their
        // clicks reach onClick directly.
        mAttentionView.setOnClickListener(this);
        mReturnHomeView.setOnClickListener(this);


        // The result is dereferenced right away, so the activity must be started with a
        // LiveEndResult under this key.
        endResult = (LiveEndResult) getIntent().getSerializableExtra("live_end_result");

        // A null or empty viewer count shows as "0"; income below uses the same default.
        mViewerCountView.setText(TextUtils.isEmpty(endResult.has_viewer_num) ? "0" : endResult.has_viewer_num);

        // The first title uses the host name from the result and the world string when no country
        // is set, so an empty country still gives a full title.
        shareInfo = new ShareParams(getString(R.string.share_title_live_end,
                endResult.hostName, TextUtils.isEmpty(endResult.country) ? getString(R.string.world) : endResult.country),
                getString(R.string.share_content_live_end), endResult.liveUid, endResult.liveId);

        if (endResult.isHost) {
            mIncomeLayout.setVisibility(View.VISIBLE);
            mIncomeView.setText(TextUtils.isEmpty(endResult.receive_money) ? "0" : endResult.receive_money);
        } else {
            // For a viewer, the host's profile is fetched by liveUid; showUserInfo then retitles
            // the share and reveals the follow button.
            subscriptions.add(userManager.getUserById(endResult.liveUid)
                    .subscribe(this::showUserInfo));
        }
    }

    void showUserInfo(UserResult result) {
        if (result.info != null) {
            focusUser = result.info;
            shareInfo.setTitle(getString(R.string.share_title_live_end,
                    focusUser.getName(), TextUtils.isEmpty(endResult.country) ? getString(R.string.world) : endResult.country));

            mAttentionView.setVisibility(View.VISIBLE);
            mAttentionView.setText(focusUser.is_focus()? getString(R.string.cancel_attention) : getString(R.string.attention));
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // Hides a loading dialog left open by a share that sent the user to another app; the QQ
        // path has no other place that hides it.
        toggleLoadingDialog(false);
    }

    @OnClick({R.id.shartToWb, R.id.shartToWx, R.id.shartToPyq, R.id.shartToQQ, R.id.shartToQQKj, R.id.attentionView, R.id.returnHomeView})
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shartToWb:
                shareToWeibo();
                break;
            case R.id.shartToWx:
                shareToWeixin(false);
                break;
            case R.id.shartToPyq:
                shareToWeixin(true);
                break;
            case R.id.shartToQQ:
                shareToQQ(false);
                break;
            case R.id.shartToQQKj:
                shareToQQ(true);
                break;
            case R.id.attentionView:
                if (focusUser != null) {
                    subscriptions.add(userManager.focusUser(focusUser)
                            .subscribe(this::onFocusResult));
                }
                break;
            case R.id.returnHomeView:
                finish();
                break;
        }
    }

    void onFocusResult(FocusResult result) {
        // Only flag 1 changes anything, and the state is flipped locally. For example, is_focus
        // true with flag 1 becomes false, and the button reads attention again.
        if (result.flag == 1) {
            focusUser.setIs_focus(!focusUser.is_focus());
            mAttentionView.setText(focusUser.is_focus() ? R.string.cancel_attention : R.string.attention);

            PageTracker.getInstance().trackFocus(result.focusIds, focusUser.getId());

            ToastUtil.show(result.msg);
        }
    }

    private void shareToQQ(boolean qzone) {
        toggleLoadingDialog(true, "分享到QQ...");

        ShareManager.getInstance().shareToTencent(selfActivity, shareInfo, qzone, new IUiListener() {

            @Override public void onComplete(Object o) {

            }

            @Override public void onError(UiError uiError) {

            }

            @Override public void onCancel() {

            }
        });
    }

    private void shareToWeibo() {
        // Weibo sharing stops with a toast, before any dialog appears, unless the app with this
        // package name is installed.
        if (!ActivityUtil.isAppInstalled(selfActivity, "com.sina.weibo")) {
            ToastUtil.show("请先安装新浪微博");
            return;
        }

        toggleLoadingDialog(true, "分享到微博...");

        subscriptions.add(Observable.<Object>create(this::sendWeiboShare)
                .compose(new MessageTransformer<>())
                .subscribe(this::onShareFinished));
    }

    /**
     * Runs the share synchronously when subscribed and emits one null item, which reaches
     * onShareFinished to close the dialog.
     */
    void sendWeiboShare(Subscriber<? super Object> subscriber) {
        ShareManager.getInstance().shareToWeibo(this, shareInfo);
        subscriber.onNext(null);
    }

    void onShareFinished(Object o) {
        toggleLoadingDialog(false);
    }

    private void shareToWeixin(boolean timeline) {
        // WeChat must be both installed and API-capable, or a toast ends the attempt.
        if (!ShareManager.getInstance().getWxApi().isWXAppInstalled() || !ShareManager.getInstance().getWxApi().isWXAppSupportAPI()) {
            ToastUtil.show(getString(R.string.wx_unavailable));
            return;
        }

        toggleLoadingDialog(true, "分享到微信...");

        // The lambda carries timeline into sendWeixinShare; its single null item reaches
        // onShareResult, which closes the dialog.
        subscriptions.add(Observable.create(subscriber -> sendWeixinShare(timeline, subscriber))
                .compose(new MessageTransformer<>())
                .subscribe(this::onShareResult));
    }

    void sendWeixinShare(boolean timeline, Subscriber<? super Object> subscriber) {
        ShareManager.getInstance().shareWebpageToWx(timeline, shareInfo);
        subscriber.onNext(null);
    }

    void onShareResult(Object o) {
        toggleLoadingDialog(false);
    }
}
