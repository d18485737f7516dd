/*
 * Shows the page from the "url" extra in a JavaScript-enabled WebView and exposes a JsBridge to it
 * as "passbyApi". Through the bridge the page can navigate, close itself, read user info, share
 * and open the picture viewer. pageUrl is written on the main thread at each page start and read
 * on the bridge's thread, where getUserInfo includes the access key only for the app's own pages.
 * Links ending in ".m3u8" open the player instead of loading. The back button first closes the
 * share sheet, then steps back through web history, then leaves for login or the main screen.
 */
package tv.passby.live.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import tv.passby.live.ActivityStack;
import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.base.BaseActivity;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.ui.widget.ShareSheet;

import unnamed.LiveNavigator;
import unnamed.Logger;
import unnamed.NetworkModule;
import unnamed.ShareManager;
import unnamed.ShareParams;
import unnamed.ToastUtil;

public class WebPageActivity extends BaseActivity {
  @Bind(R.id.webView) WebView mWebView;
  @Bind(R.id.progressBar) ProgressBar mProgressBar;
  @Bind(R.id.coordinatorLayout) CoordinatorLayout mCoordinatorLayout;

  private ShareSheet sharePanel; // 分享面板
  /**
   * Updated at every page start, so it names the page being loaded, including redirects, not
   * necessarily a finished one.
   */
  private volatile String pageUrl; // the page shown, read by the bridge's thread

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_webpage);
    ButterKnife.bind(this);

    // Share details are not known yet; shareToPlatform fills them in before showing the sheet.
    sharePanel = new ShareSheet(selfActivity, mCoordinatorLayout, null, null);

    String url = getIntent().getStringExtra("url");
    pageUrl = url;
    mWebView.setWebChromeClient(new ProgressChromeClient());
    mWebView.setWebViewClient(new PlaybackWebViewClient());
    WebSettings settings = mWebView.getSettings();
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    settings.setJavaScriptEnabled(true);
    // Registered before loadUrl because a WebView exposes an added interface only to pages loaded
    // after the call.
    mWebView.addJavascriptInterface(new JsBridge(this), "passbyApi");
    mWebView.loadUrl(url);
  }

  /**
   * The app's own pages: those of the API server (NetworkModule's base URL) and of
   * static.example (about and agreement pages).
   */
  static boolean isAppPage(String url) {
    // A null URL gives a null host, which matches neither host, so the result is false. Only hosts
    // are compared: scheme and path don't matter, and a subdomain does not match.
    String host = url == null ? null : Uri.parse(url).getHost();
    return "static.example".equals(host)
        || Uri.parse(NetworkModule.baseUrl()).getHost().equals(host);
  }

  private void openPlayback(String title, String path) {
    LiveInfo info = new LiveInfo();
    info.setTitle(title);
    info.setPlayback_url(path);
    info.setIs_replay(true);
    LiveNavigator.openLive(selfActivity, info, false);
  }

  // region 选项菜单
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_user, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    if (item.getItemId() == R.id.actionShare) {
      // Menu callbacks arrive on the main thread, so runOnUiThread runs this at once.
      runOnUiThread(this::triggerNativeShare);
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  void triggerNativeShare() {
    // Only tells the page that share was tapped; the page must define nativeCallJsToShare for
    // anything to happen.
    mWebView.loadUrl("javascript:nativeCallJsToShare()"); // 通知js点了分享
  }

  // endregion

  @Override
  public void onBackPressed() {
    // 需要优先响应返回按钮的地方
    if (sharePanel != null && sharePanel.hideSheet()) {
      // 关闭分享选项卡
      return;
    }

    // Web history is used before the activity is left.
    if (mWebView.canGoBack()) {
      mWebView.goBack();
    } else {
      // With nobody logged in, leaving the page goes to the login screen rather than back.
      if (currentUser == null) {
        finish();
        LiveNavigator.openActivity(selfActivity, LoginActivity.class);
      } else {
        // Starts MainActivity first when it is not at the root of the stack, so finishing here
        // does not leave the app without a main screen.
        if (ActivityStack.getInstance().isRootMainActivity() == false) {
          // double check if the root activity is mainactivity
          Intent intent = new Intent(this, MainActivity.class);
          this.startActivity(intent);
        }

        super.onBackPressed();
      }
    }
  }

  public class JsBridge {
    private Activity hostActivity;

    public JsBridge(Activity activity) {
      hostActivity = activity;
    }

    /**
     * 跳转至某个界面
     */
    @JavascriptInterface
    public int goToSomeWhere(String jsonString) {
      // Returns 1 only when a known type was opened. It returns 0 for empty input, for a
      // logged-out user (after opening login), for a missing id, for an unknown type or for
      // unparsable JSON.
      int success = 0; // 1.成功, 0 需要用户去处理.
      if (TextUtils.isEmpty(jsonString)) {
        return success;
      }
      boolean isLogin = AppContext.getInstance().isUserLoggedIn();
      if (!isLogin) {
        LiveNavigator.openLogin(hostActivity, true);
        return success;
      }

      JSONObject json;
      try {
        json = new JSONObject(jsonString);
        String id = json.optString("id");
        if (TextUtils.isEmpty(id)) {
          return success;
        }
        String type = json.optString("type"); // 跳转类型 2 web 3 直播间 4 回放
        // The id means something different per type: a URL for "2", a user id for "3" and a
        // playback URL for "4".
        switch (type) {
          case "2":
            LiveNavigator.openWebPage(hostActivity, id);
            success = 1;
            break;
          case "3":
            LiveNavigator.openLiveByUid(selfActivity, id);
            success = 1;
            break;
          case "4":
            LiveInfo info = new LiveInfo();
            info.setPlayback_url(id);
            info.setIs_replay(true);
            LiveNavigator.openLive(selfActivity, info, false);
            success = 1;
            break;
          default:
            break;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      return success;
    }


    void closeWebView() {
      // Goes through the activity's back handling, so a page with history steps back instead of
      // closing, and a logged-out user is sent to login.
      onBackPressed();
    }

    /**
     * 关闭Webview
     */
    @JavascriptInterface
    public void jsCloseWebView() {
      // Bridge calls arrive off the main thread, and the back handling touches views, so it is
      // posted to the UI thread.
      runOnUiThread(this::closeWebView);
    }

    /**
     * 获取用户信息; empty with nobody logged in, and the access key only for the app's own pages
     */
    @JavascriptInterface
    public String getUserInfo() {
      Logger.log("getUserInfo");

      JSONObject info = new JSONObject();
      if (currentUser == null) {
        return info.toString();
      }
      try {
        info.put("id", currentUser.getId());
        // Uses the latest pageUrl, so the key is given only when the page now loading is on the
        // API server's or the static pages' host.
        if (isAppPage(pageUrl)) {
          info.put("accesskey", currentUser.getAccesskey());
        }
        // Fields are put in order, so a JSONException returns whatever was added before it.
        info.put("head_pic", currentUser.getIcon());
        info.put("username", currentUser.getName());
      } catch (JSONException e) {
      }

      return info.toString();
    }

    /**
     * 执行分享操作
     */
    @JavascriptInterface
    public void goToShare(String imageUrl, String androidUrl, String cmd, String title, String shareType) { // shareType 是分享方式
      Logger.log(imageUrl + "_" + androidUrl + "_" + cmd + "_" + title + "_" + shareType);
      // imageUrl is only logged; the share itself uses the link, text and title. The work is
      // posted to the UI thread because it shows toasts and the share sheet.
      runOnUiThread(() -> shareToPlatform(androidUrl, cmd, title, shareType));
    }

    void shareToPlatform(String androidUrl, String cmd, String title, String shareType) {
      ShareParams shareParams = new ShareParams(title, cmd, androidUrl);
      // "0" and "1" use the same share call with its flag false or true, "3" and "4" likewise with
      // another call, and "2" a third. "-1" opens the app's own share sheet, and any other value
      // does nothing.
      switch (shareType) {
        case "0":
          ToastUtil.show(getString(R.string.start_wx));
          ShareManager.getInstance().shareWebpageToWx(false, shareParams);
          break;
        case "1":
          ToastUtil.show(getString(R.string.start_wx));
          ShareManager.getInstance().shareWebpageToWx(true, shareParams);
          break;
        case "2":
          // 新浪微博
          ToastUtil.show(getString(R.string.start_wb));
          ShareManager.getInstance().shareToWeibo(hostActivity, shareParams);
          break;
        case "3":
          ToastUtil.show(getString(R.string.start_qq));
          ShareManager.getInstance().shareToTencent(hostActivity, shareParams, false, shareListener);
          break;
        case "4":
          ToastUtil.show(getString(R.string.start_qq));
          ShareManager.getInstance().shareToTencent(hostActivity, shareParams, true, shareListener);
          break;
        case "-1":
          // show default share
          sharePanel.setShareInfo(shareParams);
          sharePanel.showSheet();

          break;
      }
    }

    /**
     * 查看图片
     */
    @JavascriptInterface
    public void goToScanPic(String[] pics, int index) {
      // Runs on the bridge's thread and hands the array and start index straight to the picture
      // viewer.
      Logger.log("pics=" + pics.length + "_" + index);
      LiveNavigator.openPictureViewer(hostActivity, pics, index);
    }

    /**
     * Every share outcome is ignored; the listener exists only because the share call takes one.
     */
    IUiListener shareListener = new IUiListener() {
      @Override
      public void onCancel() {
      }

      @Override
      public void onComplete(Object response) {
      }

      @Override
      public void onError(UiError e) {
      }
    };
  }

  /**
   * 进度条同步
   */
  class ProgressChromeClient extends WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      // The bar is hidden once loading reaches 100; any lower value updates it and shows it again
      // if it is INVISIBLE.
      if (newProgress == 100) {
        mProgressBar.setVisibility(View.GONE);
      } else {
        if (View.INVISIBLE == mProgressBar.getVisibility()) {
          mProgressBar.setVisibility(View.VISIBLE);
        }

        mProgressBar.setProgress(newProgress);
      }

      super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);

      // The action bar title follows the title each page reports.
      getSupportActionBar().setTitle(title);
    }
  }

  class PlaybackWebViewClient extends WebViewClient {
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      // Recorded before the page runs its scripts, so bridge calls from the new page see its own
      // URL.
      pageUrl = url;
      super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      boolean result;
      // Only URLs ending exactly in ".m3u8" go to the player, with an empty title:
      // ".../show/1.m3u8" opens playback, while ".../1.m3u8?t=x" does not match. Other URLs keep
      // the default handling, and the WebView loads them.
      if (url.endsWith(".m3u8")) {
        openPlayback("", url);
        result = true;
      } else {
        result = super.shouldOverrideUrlLoading(view, url);
      }
      return result;
    }
  }
}
