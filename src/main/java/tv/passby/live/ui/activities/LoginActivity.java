/*
 * Signs a user in either by phone number with an SMS code or through QQ, Weibo or WeChat
 * authorization. Button clicks, throttled to one per second, start each flow. The third-party
 * flows collect an id, nickname and avatar from the platform and call loginByThirdParty; the phone
 * flow calls loginByPhone with the encoded code. Every successful path ends in handleLoginResult,
 * which stores the user and either closes this screen or starts MainActivity. Rx subscriptions go
 * into the inherited subscriptions container, and activity results are forwarded to the QQ and
 * Weibo SDKs.
 */
package tv.passby.live.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;

import tv.passby.live.ActivityStack;
import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.RxBus;
import tv.passby.live.base.BaseActivity;
import tv.passby.live.result.Result;
import tv.passby.live.result.user.UserResult;
import tv.passby.live.result.user.WxCodeResult;

import unnamed.ActivityUtil;
import unnamed.CountDownTimer;
import unnamed.LiveNavigator;
import unnamed.Logger;
import unnamed.PasswordEncoder;
import unnamed.RxViewClicks;
import unnamed.ShareManager;
import unnamed.ToastUtil;
import unnamed.UserApi;
import unnamed.WeiboConfig;
import unnamed.WeiboTokenStore;
import unnamed.WeiboUserApi;
import unnamed.WeiboUserInfo;

public class LoginActivity extends BaseActivity {

  /**
   * Time in ms of the last back press that showed the exit hint; onBackPressed compares against it
   * for the two-second double-press exit.
   */
  private long lastBackPressTime;
  // 微信授权请求
  private SendAuth.Req wxAuthRequest;
  /** 标记是否需要回退到上一界面，false-进入主界面 */
  private boolean needReturn;
  /** 微博openapi */
  private SsoHandler ssoHandler;

  /**
   * QQ SDK instance from ShareManager, set in initSdks; onQqLoginClick stores the token and open
   * id on it and loadQqUserInfo reads them back.
   */
  Tencent tencent;
  private IWXAPI wxApi;
  /** 微博的token */
  private Oauth2AccessToken weiboToken;
  @Bind(R.id.bgView)
  ImageView mBgView;
  @Bind(R.id.phoneNumberView)
  MaterialEditText mPhoneNumberView;
  @Bind(R.id.codeView)
  MaterialEditText mCodeView;
  @Bind(R.id.sendCodeView)
  TextView mSendCodeView;
  /**
   * Backend API from the app component; every login, SMS and WeChat user-info request goes through
   * it.
   */
  UserApi accountService;

  /**
   * Format string for the send-code button during the countdown, read in onCreate and filled with
   * the remaining count in updateCountDown.
   */
  String countDownFormat;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityUtil.configureWindow(LoginActivity.this, true);
    // Content view and ButterKnife binding must come before bindClicks, which reads mSendCodeView
    // and looks up the other buttons by id.
    setContentView(R.layout.activity_login);
    ButterKnife.bind(this);
    // Defaults to false when the caller passes no "need_return" extra, so a successful login then
    // opens MainActivity.
    needReturn = getIntent().getBooleanExtra("need_return", false);

    initAccountService();

    subscribeWxCode();
    initSdks();
    bindClicks();

    initHook();

    countDownFormat = getString(R.string.send_sms_count_down);
  }

  private void initHook(){

  }

  private void initAccountService() {
    accountService = AppContext.getInstance().getAppComponent().getUserApi();
  }

  /**
   * 作用：建立与微信事件的订阅机制
   * 简介：建立微信事件的订阅机制，属于粗粒度的订阅机制，建立一回调点，用以收集事件
   */
  private void subscribeWxCode() {
    subscriptions.add(RxBus.getInstance().toObservable(WxCodeResult.class).subscribe(this::onWxCodeResult));
  }

  /**
   * 作用：三种登陆的初始化
   * 简介：第三方登陆初始化：qq登陆、微信登陆、微博登陆 | 起到回调以及提供sdk功能的作用
   */
  private void initSdks() {
    tencent = ShareManager.getInstance().getTencent();
    wxApi = ShareManager.getInstance().getWxApi();
    // The SSO handler is kept in a field because onActivityResult must pass the authorization
    // result back to this same instance.
    ssoHandler = new SsoHandler(selfActivity, ShareManager.getInstance().getWeiboAuthInfo());
  }

  /*************************************************************************************************
   *
   * 组件区域：
   *
   ***********************************************************************************************/
  private void bindClicks() {
    // throttleFirst drops further clicks within one second of an accepted one, so a double tap
    // sends only one request.
    RxViewClicks.clicks(mSendCodeView).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onSendCodeClick);
    RxViewClicks.clicks(findViewById(R.id.loginBtn)).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onLoginClick);
    /*
    作用：qq登陆点击事件的绑定
    简介：qq的登陆点击事件
    */
    RxViewClicks.clicks(findViewById(R.id.qqLoginIconView)).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onQqLoginClick);
    /*
    作用：微博登陆点击事件的绑定
    简介：微博登陆的点击事件
    */
    RxViewClicks.clicks(findViewById(R.id.wbLoginIconView)).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onWeiboLoginClick);
    /*
    作用：微信登陆点击事件的绑定
    简介：对微信登陆点击事件的绑定
    结构：和qq以及微博的结构一样
    */
    RxViewClicks.clicks(findViewById(R.id.wxLoginIconView)).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onWxLoginClick);
    RxViewClicks.clicks(findViewById(R.id.userAgreementView)).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::openAgreement);
  }

  void onSendCodeClick(Void aVoid) {
    sendSmsCode();
  }

  void openAgreement(Void aVoid) {
    LiveNavigator.openWebPage(selfActivity, "http://static.example/common/live_agreement.html");
  }

  /**
   * Only the presence of a code is checked; an empty one ends the WeChat attempt by dismissing the
   * loading dialog.
   */
  void onWxCodeResult(WxCodeResult wxCodeResult) {
    if (!TextUtils.isEmpty(wxCodeResult.code)) {
      // send oauth request
      loginWithWxCode(wxCodeResult.code);
    } else {
      setLoadingState(false);
    }
  }

  /**
   * The user-info request yields a JSON object that flatMap turns into the backend login request;
   * the cast is needed because buildThirdPartyLogin returns a raw Observable.
   */
  private void loginWithWxCode(String code) {
    subscriptions.add(accountService.getWxUserInfo(code)
        .flatMap(this::buildThirdPartyLogin)
        .subscribe(result -> handleLoginResult((UserResult) result))
    );
  }

  /**
   * Maps WeChat user JSON to a loginByThirdParty call with "3" as the third argument (QQ passes
   * "1", Weibo "2"); a null object yields an empty UserResult, so handleLoginResult still runs and
   * clears the loading state.
   */
  Observable buildThirdPartyLogin(JSONObject jsonObject) {
    Observable observable;
    if (jsonObject != null) {
      String wxOpenId = jsonObject.optString("openid");
      String wxNick = jsonObject.optString("nickname", "");
      String wxPhoto = jsonObject.optString("headimgurl", "");
      String unionId = jsonObject.optString("unionid");
      observable = accountService.loginByThirdParty(wxOpenId, unionId, "3", wxNick, wxPhoto);
    } else {
      observable = Observable.just(new UserResult());
    }
    return observable;
  }

  /**
   * Checks both fields before sending: the phone must be exactly 11 characters and the code
   * non-empty, and both errors can show at once; e.g. a 10-digit phone with an empty code marks
   * both fields and sends nothing.
   */
  void onLoginClick(Void aVoid) {
    boolean valid = false;
    String phone = mPhoneNumberView.getText().toString();
    String code = mCodeView.getText().toString();
    if (TextUtils.isEmpty(phone) || phone.length() != 11) {
      mPhoneNumberView.setError(getString(R.string.phone_number_error));
    } else {
      valid = true;
    }
    if (TextUtils.isEmpty(code)) {
      mCodeView.setError(getString(R.string.please_input_code));
      valid = false;
    } else {
      valid = valid && true;
    }

    if (valid) {
      toggleLoadingDialog(true, getString(R.string.logining));
      subscriptions.add(accountService.loginByPhone(phone, PasswordEncoder.encode(code)).subscribe(this::handleLoginResult));
    }
  }

  /*
  作用：建立对qq登陆事件的监听机制
  简介：对qq事件提供一个回调处，以利用对应的token请求qq的用户信息
  */
  void onQqLoginClick(Void aVoid) {
    // The dialog is shown before login; each listener branch that does not reach loadQqUserInfo
    // calls setLoadingState(false) to dismiss it.
    toggleLoadingDialog(true, getString(R.string.logining));
    tencent.login(selfActivity, "all", new IUiListener() {
      @Override public void onComplete(Object o) {
        if (o != null) {
          JSONObject response = (JSONObject) o;
          // get access token
          String accessToken = response.optString("access_token");
          String expiresIn = response.optString("expires_in");
          String openId = response.optString("openid");

          // Token and open id are stored only when all three values are present; isSessionValid is
          // checked regardless, so an already valid session also proceeds.
          if (!TextUtils.isEmpty(accessToken)
              && !TextUtils.isEmpty(expiresIn) && !TextUtils.isEmpty(
              openId)) {
            tencent.setAccessToken(accessToken, expiresIn);
            tencent.setOpenId(openId);
          }
          if (tencent.isSessionValid()) {
            loadQqUserInfo();
            return;
          }
        }
        setLoadingState(false);
      }

      @Override public void onError(UiError uiError) {
        setLoadingState(false);
      }

      @Override public void onCancel() {
        setLoadingState(false);
      }
    });
  }

  /*
  作用：设置对微信登陆的监听设置
  调用：访问微信的请求接口
  */
  final void onWxLoginClick(Void aVoid) {
    // Without an installed, API-capable WeChat app only a toast is shown and no loading dialog is
    // opened.
    if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()) {
      toggleLoadingDialog(true, getString(R.string.logining));
      wxAuthRequest = new SendAuth.Req();
      wxAuthRequest.scope = "snsapi_userinfo";
      wxAuthRequest.state = "carjob_wx_login";
      // No reply is handled here; the flow continues in onWxCodeResult once a WxCodeResult is
      // posted on the RxBus.
      wxApi.sendReq(wxAuthRequest);
    } else {
      ToastUtil.show(getString(R.string.wx_unavailable));
    }
  }

  private void loadQqUserInfo() {
    UserInfo userInfo = new UserInfo(appContext, tencent.getQQToken());
    userInfo.getUserInfo(new IUiListener() {
      @Override public void onComplete(Object o) {
        // Missing nickname or figureurl_qq_2 fall back to empty strings; the open id comes from
        // the session set in onQqLoginClick.
        JSONObject json = (JSONObject) o;
        String nick = json.optString("nickname", "");
        String photo = json.optString("figureurl_qq_2", "");
        // 注意第二个参数是QQ的UnionId,传空串
        subscriptions.add(accountService.loginByThirdParty(tencent.getOpenId(), "", "1", nick, photo)
            .subscribe(LoginActivity.this::handleLoginResult)
        );
      }

      @Override public void onError(UiError uiError) {
        setLoadingState(false);
      }

      @Override public void onCancel() {
        setLoadingState(false);
      }
    });
  }

  /**
   * Succeeds only when flag is 1, user is non-null and isCan_login() is true; otherwise it shows
   * the server message or, if that is empty, the generic failure text. The loading dialog is
   * dismissed first in every case.
   */
  void handleLoginResult(UserResult result) {
    setLoadingState(false);
    if (result.flag != 1
        || result.user == null
        || !result.user.isCan_login()) {
      ToastUtil.show(TextUtils.isEmpty(result.msg) ? getString(R.string.login_fail) : result.msg);
    } else {
      AppContext.getInstance().setCurrentUser(result.user);
      // With needReturn this screen just finishes and the caller shows again; otherwise
      // ActivityStack.finishAll() runs before MainActivity is started.
      if (needReturn) {
        ToastUtil.show(result.msg);
        finish();
      } else {
        ActivityStack.getInstance().finishAll();
        startActivity(new Intent(selfActivity, MainActivity.class));
        finish();
      }
    }
  }

  void setLoadingState(boolean show) {
    toggleLoadingDialog(show);
  }

  /**
   * The button is disabled before the request so it cannot be pressed again; onSmsSent re-enables
   * it on failure, and updateCountDown does so at zero on success.
   */
  private void sendSmsCode() {
    String phone = mPhoneNumberView.getText().toString();
    if (TextUtils.isEmpty(phone) || phone.length() != 11) {
      mPhoneNumberView.setError(getString(R.string.phone_number_error));
    } else {
      mSendCodeView.setEnabled(false);
      toggleWaitDialog(true);
      subscriptions.add(accountService.sendSmsCode(phone).subscribe(this::onSmsSent));
    }
  }

  void onSmsSent(Result result) {
    toggleWaitDialog(false);
    ToastUtil.show(result.msg);
    if (result.flag == 1) {
      startCountDown();
    } else {
      mSendCodeView.setEnabled(true);
    }
  }

  public void startCountDown() {
    // 开始倒计时
    subscriptions.add(CountDownTimer.countdown(60)
        .subscribe(this::updateCountDown)
    );
  }

  /**
   * Each tick writes the formatted count; on 0 that text is immediately replaced by the original
   * label and the button is re-enabled.
   */
  void updateCountDown(Integer integer) {
    mSendCodeView.setText(String.format(countDownFormat, integer));
    if (integer == 0) {
      mSendCodeView.setText(getString(R.string.get_identifying_code));
      mSendCodeView.setEnabled(true);
    }
  }

  final void onWeiboLoginClick(Void aVoid) {
    toggleLoadingDialog(true, getString(R.string.logining));
    ssoHandler.authorize(new WeiboAuthListener() {
      @Override public void onComplete(Bundle values) {
        // 从 Bundle 中解析 Token
        weiboToken = Oauth2AccessToken.parseAccessToken(values);
        // Only a valid token is saved and used to fetch the profile; otherwise just whether a code
        // was present is logged before the dialog is dismissed.
        if (weiboToken.isSessionValid()) {
          // 保存 Token
          WeiboTokenStore.save(selfActivity, weiboToken);
          loadWeiboUserInfo();
        } else {
          String code = values.getString("code", "");
          // the authorization code itself is a credential, so only its presence is logged
          Logger.log("code received=" + !TextUtils.isEmpty(code));
          setLoadingState(false);
        }
      }

      @Override public void onCancel() {
        setLoadingState(false);
      }

      @Override public void onWeiboException(WeiboException e) {
        Logger.log(e.toString());
        setLoadingState(false);
      }
    });
  }

  private void loadWeiboUserInfo() {
    final WeiboUserApi userApi = new WeiboUserApi(appContext, WeiboConfig.appKey, weiboToken);
    // The uid is needed because showUser takes it parsed as a long.
    if (TextUtils.isEmpty(weiboToken.getUid())) {
      return;
    }
    userApi.showUser(Long.parseLong(weiboToken.getUid()), new RequestListener() {
      @Override public void onComplete(String s) {
        WeiboUserInfo userInfo = WeiboUserInfo.parse(s);
        // 注意第二个参数是微博的UnionId,传空串
        subscriptions.add(accountService.loginByThirdParty(userInfo.uid, "", "2", userInfo.name, userInfo.avatar)
            .subscribe(LoginActivity.this::handleLoginResult)
        );
      }

      @Override public void onWeiboException(WeiboException e) {
        Logger.log(e.toString());
        setLoadingState(false);
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Tencent login request codes
    if (requestCode == 11101
        || requestCode == 10102) {
      Tencent.onActivityResultData(requestCode, resultCode, data,
          new IUiListener() {
            @Override
            public void onComplete(Object response) {
            }

            @Override
            public void onError(UiError e) {
            }

            @Override
            public void onCancel() {
            }
          });
    }
    if (ssoHandler != null) {
      ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }
  }


  @Override protected void onDestroy() {
    super.onDestroy();
    // 释放所有的Subscription
    subscriptions.clear();
  }

  /**
   * Back does not call super: a press more than 2000 ms after the last hint shows the hint again
   * and resets the timer, while a press within 2000 ms calls ActivityStack.finishAll(); e.g.
   * presses at 0 ms and 1500 ms exit, presses at 0 ms and 2500 ms only show the hint twice.
   */
  @Override public void onBackPressed() {
    long now = System.currentTimeMillis();
    if (now - lastBackPressTime > 2000) {
      lastBackPressTime = now;
      ToastUtil.show(getString(R.string.agian_click_to_exit));
    } else {
      ActivityStack.getInstance().finishAll();
    }
  }
}
