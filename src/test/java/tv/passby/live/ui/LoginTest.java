/*
 * Robolectric tests that drive the login screen through its views and check the screens it starts,
 * the toasts, the field errors and the current user. Each test opens the screen with open(), which
 * records its controller so that closeScreens() can destroy it after the test. Steps that finish
 * in the background are polled with waitUntil and checked against the test server. Static sign-in
 * flags are changed only inside try/finally so that later tests see their defaults.
 */
package tv.passby.live.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import tv.passby.live.AppContext;
import tv.passby.live.AppTestBase;
import tv.passby.live.R;
import tv.passby.live.entity.User;
import tv.passby.live.ui.activities.LoginActivity;
import tv.passby.live.ui.activities.MainActivity;
import tv.passby.live.ui.activities.WebPageActivity;
import tv.passby.live.wxapi.WXEntryActivity;
import unnamed.PreferenceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen: SMS code, phone, QQ, Weibo and WeChat login, the agreement link, back twice. */
public class LoginTest extends AppTestBase {
    /**
     * Every controller built by open(), in the order opened, kept so the screens can be torn down
     * after the test.
     */
    private final List<ActivityController<LoginActivity>> opened = new ArrayList<>();

    /**
     * Runs after each test and destroys every recorded screen, so a screen left over from one test
     * cannot react to events sent in the next.
     */
    @After public void closeScreens() {
        for (ActivityController<LoginActivity> c : opened) c.destroy(); // ends their RxBus subscriptions
    }

    /**
     * Builds the screen with the need_return extra and runs setup(), which takes it through
     * create, start and resume, so its views are live when this returns; the weibo test passes
     * true to check that login then finishes instead of opening main.
     */
    private LoginActivity open(boolean needReturn) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("need_return", needReturn);
        opened.add(Robolectric.buildActivity(LoginActivity.class, intent).setup());
        return opened.get(opened.size() - 1).get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * The extra 100 ms above one second keeps the second click clear of the click limit;
     * phoneLogin also uses it for the login button right after the send button.
     */
    private static void clickAgain(Activity a, int id) throws InterruptedException {
        Thread.sleep(1100); // each button takes one click a second
        click(a, id);
    }

    /**
     * Polls until a started intent appears; updateAndGet keeps the first non-null intent and stops
     * calling nextStarted after that, so a later poll that comes back null cannot overwrite it.
     */
    private static Intent started(Activity a) {
        AtomicReference<Intent> next = new AtomicReference<>();
        waitUntil("a started screen", () -> next.updateAndGet(i -> i != null ? i : nextStarted(a)) != null);
        return next.get();
    }

    /** Logs in through the screen: code sent, code typed, login clicked. */
    private static void phoneLogin(LoginActivity login, String phone) throws InterruptedException {
        type(login, R.id.phoneNumberView, phone);
        click(login, R.id.sendCodeView);
        // The code is sent in the background, so the test waits until the server records it for
        // this number before reading it back.
        waitUntil("the SMS code", () -> server.lastSmsCode(phone) != null);
        type(login, R.id.codeView, server.lastSmsCode(phone));
        clickAgain(login, R.id.loginBtn);
    }

    /** The current user's name, once the chat session of that user is open. */
    private static String loggedIn() {
        User user = AppContext.getInstance().getCurrentUser();
        // The user is read once before the wait, and the wait compares that user's chat name with
        // the chat client's current user until the session opens.
        waitUntil("the chat session", () -> user.getHx_username().equals(EMClient.getInstance().getCurrentUser()));
        return user.getName();
    }

    @Test public void sendCodeChecksThePhoneThenCountsDown() throws InterruptedException {
        LoginActivity login = open(false);
        TextView send = login.findViewById(R.id.sendCodeView);
        // Ten digits are rejected on the screen as a field error; the eleven-digit number typed
        // next gets through.
        type(login, R.id.phoneNumberView, "1390000000");
        click(login, R.id.sendCodeView);
        assertEquals(login.getString(R.string.phone_number_error), ((EditText) login.findViewById(R.id.phoneNumberView)).getError().toString());

        type(login, R.id.phoneNumberView, "13900000000");
        clickAgain(login, R.id.sendCodeView);
        waitUntil("the countdown", () -> "60秒后重发".equals(send.getText().toString()));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isEnabled());
        // The server holds a code only for the accepted number, which shows that the rejected one
        // never left the screen.
        assertNotNull(server.lastSmsCode("13900000000"));
        assertNull(server.lastSmsCode("1390000000"));
    }

    @Test public void phoneLoginChecksTheFieldsThenOpensMain() throws InterruptedException {
        LoginActivity login = open(false);
        type(login, R.id.phoneNumberView, "139000000");
        // Empty code and a nine-digit phone: both fields get an error, and no screen is started.
        click(login, R.id.loginBtn);
        assertEquals(login.getString(R.string.phone_number_error), ((EditText) login.findViewById(R.id.phoneNumberView)).getError().toString());
        assertEquals(login.getString(R.string.please_input_code), ((EditText) login.findViewById(R.id.codeView)).getError().toString());
        assertNull(nextStarted(login));

        phoneLogin(login, "13900000001");
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        // A new phone user is shown under the name built from the fixed prefix plus the user id.
        assertEquals("用户" + AppContext.getInstance().getCurrentUser().getId(), loggedIn());
        assertEquals("13900000001", AppContext.getInstance().getCurrentUser().getMobile());
    }

    @Test public void aUserWhoMayNotLogInStaysOnLogin() throws InterruptedException {
        // Blocks login for the user id 10002; the code steps still run, but the login ends on a
        // toast with no screen started and no current user.
        server.setCanLogin("10002", false);
        LoginActivity login = open(false);
        phoneLogin(login, "13800000002");
        waitUntil("the refusal", () -> "该账号已被禁止登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(login));
        assertNull(AppContext.getInstance().getCurrentUser());
    }

    @Test public void qqLoginCreatesTheUserAndOpensMain() throws InterruptedException {
        LoginActivity login = open(false);
        click(login, R.id.qqLoginIconView);
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertTrue(loggedIn().startsWith("QQ user "));
    }

    @Test public void weiboLoginFromAnotherScreenReturnsThere() throws InterruptedException {
        LoginActivity login = open(true);
        click(login, R.id.wbLoginIconView);
        // With need_return set, a Weibo login closes the login screen and starts nothing.
        waitUntil("the login screen closing", login::isFinishing);
        assertNull(nextStarted(login));
        assertEquals("weibo_5800000001", loggedIn());
    }

    @Test public void weChatLoginBindsTheWeChatAccount() throws InterruptedException {
        LoginActivity login = open(false);
        click(login, R.id.wxLoginIconView);
        // Robolectric only records the started activity, so the test builds the WeChat answer
        // screen itself from that intent to hand the result back.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals("微信用户", loggedIn());
        assertTrue(AppContext.getInstance().getCurrentUser().is_bind_weixin());
    }

    @Test public void agreementLinkOpensTheWebPage() throws InterruptedException {
        LoginActivity login = open(false);
        click(login, R.id.userAgreementView);
        Intent page = started(login);
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://static.example/common/live_agreement.html", page.getStringExtra("url"));
    }

    @Test public void backTwiceExits() {
        LoginActivity login = open(false);
        login.onBackPressed();
        assertEquals(login.getString(R.string.agian_click_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }

    @Test public void aDeviceWithoutPhoneIdOrMacSendsItsOwnId() {
        // The device id is read from the stored preferences; the empty default would make the
        // prefix check fail.
        String id = PreferenceUtil.getString(AppContext.getInstance(), "device_id", "");
        assertTrue(id.startsWith("uuid_"));
        // The & on both sides shows that the id is a whole parameter inside the device query
        // string and not just a prefix of one.
        assertTrue(AppContext.getInstance().deviceInfoParams.contains("&deviceid=" + id + "&"));
    }

    @Test public void aRefusedOrFailedCodeRequestLetsTheUserAskAgain() throws InterruptedException {
        LoginActivity login = open(false);
        TextView send = login.findViewById(R.id.sendCodeView);
        // The space makes eleven characters, so the screen accepts the length, but the refusal
        // still comes back as a toast, and the button stays enabled for a retry.
        type(login, R.id.phoneNumberView, "139 0000000");
        click(login, R.id.sendCodeView);
        waitUntil("the refusal", () -> "请输入11位手机号码".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(send.isEnabled());

        // Passes the largest int as the count for the code request, and the finally passes zero,
        // so the failing setting does not reach later tests.
        server.failNext("User.sendSmsCode", Integer.MAX_VALUE);
        try {
            type(login, R.id.phoneNumberView, "13900000000");
            clickAgain(login, R.id.sendCodeView);
            // The button is disabled as soon as the request goes out and is enabled again only
            // after the failure is handled.
            assertFalse(send.isEnabled());
            waitUntil("the send button back after the failure", send::isEnabled);
        } finally {
            server.failNext("User.sendSmsCode", 0);
        }
    }

    @Test public void aSignInWithoutASessionClosesTheLoadingDialog() {
        LoginActivity login = open(false);
        // Both grantsToken flags are static, so they are set back to true in finally even if an
        // assertion fails.
        Tencent.grantsToken = SsoHandler.grantsToken = false;
        try {
            click(login, R.id.qqLoginIconView);
            // Advances time so the callbacks of the sign-in run before the dialog is checked.
            advance(10);
            assertFalse("QQ", ShadowDialog.getLatestDialog().isShowing());
            click(login, R.id.wbLoginIconView);
            advance(10);
            assertFalse("Weibo", ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Tencent.grantsToken = SsoHandler.grantsToken = true;
        }
        // Starts the WeChat flow after the flags are restored, then edits the response carried by
        // the intent before the answer screen is built from it.
        click(login, R.id.wxLoginIconView);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ((BaseResp) answer.getSerializableExtra("_wxapi_resp")).errCode = BaseResp.ErrCode.ERR_USER_CANCEL; // the user declines in WeChat
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        advance(10);
        assertFalse("WeChat", ShadowDialog.getLatestDialog().isShowing());
        // None of the three failed sign-ins opened another screen.
        assertNull(nextStarted(login));
    }
}
