/*
 * Checks the in-app web page screen through its WebView shadow, the JsBridge registered under
 * passbyApi, and the picture viewer the bridge opens. Helpers build the page from a url extra,
 * fetch the WebView and bridge, and name the class a started intent targets. Tests call
 * WebViewClient hooks and bridge methods directly instead of running page scripts, and read what
 * the page starts off the started-activity queue. Login state decides what the bridge reveals and
 * where back and goToSomeWhere lead. The URL passed to onPageStarted decides whether the access
 * key is handed out.
 */
package tv.passby.live.ui;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.hyphenate.EasemobHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import tv.passby.live.AppTestBase;
import tv.passby.live.R;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.entity.User;
import tv.passby.live.ui.activities.LiveActivity;
import tv.passby.live.ui.activities.LoginActivity;
import tv.passby.live.ui.activities.MainActivity;
import tv.passby.live.ui.activities.PlayerActivity;
import tv.passby.live.ui.activities.ViewPictureActivity;
import tv.passby.live.ui.activities.WebPageActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen, its JS bridge, and the picture viewer it opens. */
public class WebPageTest extends AppTestBase {

    /**
     * The url extra is the only input; setup runs the full create-to-resume path, so the page has
     * already loaded that URL on return.
     */
    static WebPageActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
    }

    static WebView webView(WebPageActivity page) {
        return (WebView) page.findViewById(R.id.webView);
    }

    static WebPageActivity.JsBridge bridge(WebPageActivity page) {
        // The page registers its bridge on the WebView under passbyApi; ShareTest also uses this
        // to reach goToShare.
        return (WebPageActivity.JsBridge) shadowOf(webView(page)).getJavascriptInterface("passbyApi");
    }

    /**
     * A null intent or one with no component throws a NullPointerException, so a missing start
     * becomes a test error.
     */
    static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test public void pageLoadsOpensReplayLinksAndBackWalksHistory() {
        loginAs("13800000001");
        String first = server.getBaseUrl() + "news/1.html", second = server.getBaseUrl() + "news/2.html";
        WebPageActivity page = open(first);
        WebView web = webView(page);
        // After setup the shadow's last loaded URL is the url extra itself, and JavaScript is on
        // for the bridge to be callable.
        assertEquals(first, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // a plain link stays in the page; a .m3u8 link opens the replay player
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, second));
        // true means the client took the link: a .m3u8 address opens PlayerActivity with a
        // LiveInfo whose playback URL is that address, instead of loading it in the WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/v/50004.m3u8"));
        Intent replay = nextStarted(page);
        assertEquals(PlayerActivity.class.getName(), started(replay));
        assertEquals("http://127.0.0.1/v/50004.m3u8", ((LiveInfo) replay.getSerializableExtra("live_info")).getPlayback_url());

        // the page followed a link: back goes back to the first page, then leaves
        shadowOf(web).pushEntryToHistory(first);
        shadowOf(web).pushEntryToHistory(second);
        page.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(MainActivity.class.getName(), started(nextStarted(page)));

        // the share menu asks the page to share
        WebPageActivity other = open(first);
        shadowOf(other).clickMenuItem(R.id.actionShare);
        assertEquals("javascript:nativeCallJsToShare()", shadowOf(webView(other)).getLastLoadedUrl());
    }

    @Test public void jsBridgeGivesUserOpensPagesAndCloses() throws Exception {
        User alice = loginAs("13800000001");
        // The chat client's login is awaited before the page opens, so the bridge sees a fully
        // logged-in user.
        EasemobHelper.getInstance().login(alice.getHx_username(), alice.getHx_password(), null);
        waitUntil("the chat login", () -> EasemobHelper.getInstance().isLoggedIn());
        WebPageActivity page = open(server.getBaseUrl() + "news/1.html");
        WebPageActivity.JsBridge js = bridge(page);

        // getUserInfo returns a JSON string; on the page's own server URL it holds the user's id,
        // username and access key.
        JSONObject info = new JSONObject(js.getUserInfo());
        assertEquals("10001", info.getString("id"));
        assertEquals("Alice", info.getString("username"));
        assertEquals(alice.getAccesskey(), info.getString("accesskey"));

        // goToSomeWhere reads type and id from its JSON and returns 1 once it opens something:
        // type 2 opens another web page with id as its url, 3 opens LiveActivity with id as
        // live_uid, and 4 opens PlayerActivity.
        assertEquals(1, js.goToSomeWhere("{\"type\":\"2\",\"id\":\"http://127.0.0.1/a.html\"}"));
        Intent web = nextStarted(page);
        assertEquals(WebPageActivity.class.getName(), started(web));
        assertEquals("http://127.0.0.1/a.html", web.getStringExtra("url"));
        assertEquals(1, js.goToSomeWhere("{\"type\":\"3\",\"id\":\"10002\"}"));
        Intent live = nextStarted(page);
        assertEquals(LiveActivity.class.getName(), started(live));
        assertEquals("10002", live.getStringExtra("live_uid"));
        assertEquals(1, js.goToSomeWhere("{\"type\":\"4\",\"id\":\"http://127.0.0.1/v.m3u8\"}"));
        assertEquals(PlayerActivity.class.getName(), started(nextStarted(page)));
        // unknown type or no id: nothing opens, the page handles it
        assertEquals(0, js.goToSomeWhere("{\"type\":\"9\",\"id\":\"1\"}"));
        assertEquals(0, js.goToSomeWhere("{\"type\":\"3\"}"));
        // Neither answer of 0 left an intent on the queue.
        assertNull(nextStarted(page));

        // The array and index go to ViewPictureActivity, and the index arrives as the position
        // extra.
        js.goToScanPic(new String[]{"a.png", "b.png"}, 1);
        Intent pics = nextStarted(page);
        assertEquals(ViewPictureActivity.class.getName(), started(pics));
        assertEquals(1, pics.getIntExtra("position", 0));

        js.jsCloseWebView();
        // The page does not finish within the call, hence the wait.
        waitUntil("the page to close", page::isFinishing);
    }

    /**
     * With no one logged in, getUserInfo is an empty JSON object, and goToSomeWhere starts
     * LoginActivity with need_return set while still returning 0.
     */
    @Test public void goToSomeWhereWithoutLoginOpensLogin() {
        WebPageActivity page = open(server.getBaseUrl() + "news/1.html");
        assertEquals("{}", bridge(page).getUserInfo());
        assertEquals(0, bridge(page).goToSomeWhere("{\"type\":\"3\",\"id\":\"10002\"}"));
        Intent login = nextStarted(page);
        assertEquals(LoginActivity.class.getName(), started(login));
        assertTrue(login.getBooleanExtra("need_return", false));
        // back from a page with nobody logged in leads to login
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(nextStarted(page)));
    }

    @Test public void pictureViewerPagesAndSavesAfterPermission() {
        loginAs("13800000001");
        String base = server.getBaseUrl();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPictureActivity.class)
                .putExtra("picture_json", new String[]{base + "img/p1.png", base + "img/p2.png", base + "img/p3.png"})
                .putExtra("position", 1);
        ViewPictureActivity viewer = Robolectric.buildActivity(ViewPictureActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewPager);
        TextView index = (TextView) viewer.findViewById(R.id.indexView);
        // Position 1 is the second of three pictures, so the label reads 2/3; moving the pager to
        // item 2 turns it into 3/3.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", index.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", index.getText().toString());

        // without the storage permission the dialog asks for it
        viewer.findViewById(R.id.saveView).performClick();
        // Without the storage permissions the save tap only opens an AlertDialog.
        waitUntil("the permission dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());

        Application app = RuntimeEnvironment.getApplication();
        // With permissions granted but the shadow external storage not mounted, the save stops at
        // the no-card toast.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.findViewById(R.id.saveView).performClick();
        waitUntil("the no-card toast", () -> "未检测到sd卡！".equals(ShadowToast.getTextOfLatestToast()));
        // Once storage is mounted, the save writes a file and shows a snackbar whose action opens
        // that file with ACTION_VIEW.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        viewer.findViewById(R.id.saveView).performClick();
        waitUntil("the saved snackbar", () -> viewer.findViewById(R.id.snackbar_action) != null);
        TextView action = (TextView) viewer.findViewById(R.id.snackbar_action);
        assertEquals(viewer.getString(R.string.view), action.getText().toString());
        action.performClick();
        Intent view = nextStarted(viewer);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        File saved = new File(view.getData().getPath());
        // The saved file lies under a Passby/files path and is not empty.
        assertTrue(saved.getPath().contains("Passby/files"));
        assertTrue(saved.length() > 0);
    }

    @Test public void jsBridgeGivesTheKeyToTheAppsOwnPagesOnly() throws Exception {
        User alice = loginAs("13800000001");
        WebPageActivity page = open(server.getBaseUrl() + "news/1.html");
        WebView web = webView(page);
        // a link led to another site's page: it gets the user, not the key
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://news.example/story.html", null);
        JSONObject info = new JSONObject(bridge(page).getUserInfo());
        assertEquals("Alice", info.getString("username"));
        assertFalse(info.has("accesskey"));
        // This address gets the key back, so the choice follows the URL of the latest
        // onPageStarted call.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://static.example/common/save1.html", null);
        assertEquals(alice.getAccesskey(), new JSONObject(bridge(page).getUserInfo()).getString("accesskey"));
    }
}
