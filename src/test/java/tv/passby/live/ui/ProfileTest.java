/*
 * Tests the profile tab and the screens reached from it, namely profile editing, fans and
 * following lists, the recharge account screen and WeChat binding, against AppTestBase's server.
 * Child screens are built from the intents their parents start, and their results are passed back
 * with receiveResult, so each step runs the app's own navigation code. WeChat answers come from
 * WXAPIFactory.setPayResult and are delivered through WXEntryActivity; the After hook sets the
 * answer back before the next test. follow and call reach the server over plain HTTP to prepare
 * data, while fetch reads a user back through the app's UserApi to check what the server saved.
 */
package tv.passby.live.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.modelpay.PayResp;

import tv.passby.live.AppContext;
import tv.passby.live.AppTestBase;
import tv.passby.live.R;
import tv.passby.live.entity.User;
import tv.passby.live.result.user.UserResult;
import tv.passby.live.ui.activities.EditUserInfoActivity;
import tv.passby.live.ui.activities.EditUserSignActivity;
import tv.passby.live.ui.activities.FunsOrAttentionListAcitivty;
import tv.passby.live.ui.activities.MainActivity;
import tv.passby.live.ui.activities.MyAccountActivity;
import tv.passby.live.ui.activities.SimpleEditTextActivity;
import tv.passby.live.ui.activities.WithdrawsDescActivity;
import tv.passby.live.ui.fragments.UserFragment;
import unnamed.LiveNavigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile tab, profile editing, fans and following lists, the account screen and binding WeChat. */
public class ProfileTest extends AppTestBase {

    @After public void unpaid() {
        // -2 is the answer under which the first payment in the recharge test ends with the cancel
        // toast. Setting it back keeps a paid answer from one test out of the next.
        WXAPIFactory.setPayResult(-2);
    }

    @Test public void profileTabShowsTheServersUserAndShares() {
        User eve = loginAs("13800000005");
        // The local user is given a stale name, so the tab passes only if it shows the name from
        // the server.
        eve.setName("stale");
        AppContext.getInstance().setCurrentUser(eve);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.userTab).performClick();
        waitUntil("Eve from the server", () -> text(main, R.id.userNameView).equals("Eve"));
        assertEquals("5", text(main, R.id.accountView));
        assertTrue(visibleTexts(main.findViewById(R.id.myAttentionView)).contains("1"));
        main.findViewById(R.id.myFunsView).performClick();
        Intent fans = nextStarted(main);
        assertEquals(FunsOrAttentionListAcitivty.class.getName(), fans.getComponent().getClassName());
        // The fans entry opens the shared list screen with is_funs set. The following entry reuses
        // the same screen with the flag false.
        assertTrue(fans.getBooleanExtra("is_funs", false));

        // The user tab is whatever fragment occupies contentFrame after the tab click.
        UserFragment tab = (UserFragment) main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // The menu item is passed straight to the fragment, so no real toolbar menu is needed.
        tab.onOptionsItemSelected(new RoboMenuItem(R.id.actionShare));
        // BottomSheetBehavior.from accepts only a view whose layout params are
        // CoordinatorLayout.LayoutParams, so the loop below climbs to the direct child of the
        // CoordinatorLayout.
        View sheet = main.findViewById(R.id.shareBottomView);
        while (!(sheet.getLayoutParams() instanceof CoordinatorLayout.LayoutParams)) sheet = (View) sheet.getParent();
        // The lambda needs an effectively final copy of the view found by the loop.
        View shown = sheet;
        waitUntil("the share sheet", () -> BottomSheetBehavior.from(shown).getState() == BottomSheetBehavior.STATE_EXPANDED);
    }

    @Test public void editProfileSavesNameSignatureAndAvatar() {
        loginAs("13800000003");
        ActivityController<EditUserInfoActivity> c = Robolectric.buildActivity(EditUserInfoActivity.class).setup();
        EditUserInfoActivity edit = c.get();

        edit.findViewById(R.id.userNameView).performClick();
        Intent toName = nextStarted(edit);
        SimpleEditTextActivity name = Robolectric.buildActivity(SimpleEditTextActivity.class, toName).setup().get();
        // The name is entered with spaces around it, and the check below expects "Caro", so the
        // saved name must be trimmed.
        assertEquals("Carol", ((EditText) name.findViewById(R.id.contentView)).getText().toString());
        ((EditText) name.findViewById(R.id.contentView)).setText(" Caro ");
        name.onOptionsItemSelected(new RoboMenuItem(R.id.actionEdit));
        // Robolectric does not pass the child's result back by itself, so the result intent is
        // handed to the editor by hand.
        shadowOf(edit).receiveResult(toName, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        waitUntil("the saved name", () -> visibleTexts(edit.findViewById(R.id.userNameView)).contains("Caro"));

        edit.findViewById(R.id.userSignView).performClick();
        Intent toSign = nextStarted(edit);
        EditUserSignActivity sign = Robolectric.buildActivity(EditUserSignActivity.class, toSign).setup().get();
        ((EditText) sign.findViewById(R.id.userSignView)).setText("Hello there");
        // Saves through the method directly instead of through a menu tap.
        sign.saveSign();
        shadowOf(edit).receiveResult(toSign, Activity.RESULT_OK, shadowOf(sign).getResultIntent());
        waitUntil("the saved signature", () -> visibleTexts(edit.findViewById(R.id.userSignView)).contains("Hello there"));

        edit.findViewById(R.id.iconLayout).performClick();
        Intent toIcon = nextStarted(edit);
        // The avatar picker is not run. Its result is supplied directly as a content extra holding
        // an image URL on the test server.
        shadowOf(edit).receiveResult(toIcon, Activity.RESULT_OK, new Intent().putExtra("content", server.getBaseUrl() + "img/me.png"));
        waitUntil("the saved avatar", () -> (server.getBaseUrl() + "img/me.png").equals(AppContext.getInstance().getCurrentUser().getIcon()));

        // Reading the user back from the server shows that the edits were saved there, not only in
        // the local copy.
        User saved = fetch("10003");
        assertEquals("Caro", saved.getName());
        assertEquals("Hello there", saved.getSignature());
        assertEquals(server.getBaseUrl() + "img/me.png", saved.getIcon());
    }

    @Test public void fansAndFollowingListsPage() throws Exception {
        // Creates 31 new users, from 13900000010 to 13900000040 ("139000000" + 10 up to + 40), and
        // each follows Bob's uid.
        for (int i = 10; i < 41; i++) follow("139000000" + i, "10002");
        loginAs("13800000001");
        Activity mine = open(FunsOrAttentionListAcitivty.class, "10001", false);
        waitUntil("Alice's following", () -> visibleTexts(mine.getWindow().getDecorView()).contains("Bob"));
        // With fans set to false the screen is titled as the following list.
        assertTrue(visibleTexts(mine.getWindow().getDecorView()).contains(mine.getString(R.string.my_attention)));

        Activity bobs = open(FunsOrAttentionListAcitivty.class, "10002", true);
        RecyclerView list = bobs.findViewById(R.id.userListView);
        // The counts are whatever the adapter reports after each page, including any fans the
        // server already had for Bob.
        waitUntil("Bob's first page of fans", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 31);
        // A scroll alone does not lay out the list under Robolectric, so each poll below measures
        // and lays it out at 480x800 to let the list load the next page.
        list.scrollToPosition(30);
        waitUntil("the second page", () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return list.getAdapter().getItemCount() == 33;
        });
    }

    @Test public void rechargeTellsOfAnUnpaidOrderAndCreditsAPaidOne() {
        loginAs("13800000004");
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        RecyclerView packs = account.findViewById(R.id.recyclerView);
        // The account screen loads both the balance and the four recharge packages before the test
        // taps one.
        waitUntil("balance and packages", () -> text(account, R.id.balanceView).equals("1000") && packs.getAdapter().getItemCount() == 4);

        // The default answer is unpaid, so the app reports a cancelled recharge and the balance
        // stays at 1000.
        String order = pay(account, packs);
        assertEquals(account.getString(R.string.recharge_cancle), ShadowToast.getTextOfLatestToast());
        assertEquals("1000", text(account, R.id.balanceView));

        // Pays the earlier order on the server afterwards. The refresh gesture is not simulated,
        // so the listener is read from SwipeRefreshLayout's private mListener field and called
        // directly.
        assertTrue(server.payOrder(order));
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(account.findViewById(R.id.refreshLayout), "mListener").onRefresh();
        waitUntil("the refreshed balance", () -> !text(account, R.id.balanceView).equals("1000"));
        // credited is 1000 plus the first package's value.
        int credited = Integer.parseInt(text(account, R.id.balanceView));

        WXAPIFactory.setPayResult(0);
        pay(account, packs);
        assertEquals(account.getString(R.string.recharge_success), ShadowToast.getTextOfLatestToast());
        // A second paid order of the same package adds that value again: 1000 + 2 × (credited −
        // 1000) = 2 × credited − 1000. For example, credited 1600 gives 2200.
        waitUntil("the paid balance", () -> Integer.parseInt(text(account, R.id.balanceView)) == 2 * credited - 1000);
    }

    @Test public void bindWeChatMarksTheAccountBoundOnce() {
        loginAs("13800000002");
        WithdrawsDescActivity desc = Robolectric.buildActivity(WithdrawsDescActivity.class).setup().get();
        desc.findViewById(R.id.bindWxView).performClick();
        answerWeChat();
        waitUntil("the bound toast", () -> desc.getString(R.string.bind_wx_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(desc.getString(R.string.already_bind_wx), text(desc, R.id.bindWxView));
        // The bound flag is checked on the server as well as on the label.
        assertTrue(fetch("10002").is_bind_weixin());

        loginAs("13800000003");
        WithdrawsDescActivity other = Robolectric.buildActivity(WithdrawsDescActivity.class).setup().get();
        other.findViewById(R.id.bindWxView).performClick();
        answerWeChat();
        waitUntil("the refusal", () -> other.getString(R.string.bind_wx_fail).equals(ShadowToast.getTextOfLatestToast()));
        // The second account's bind is refused, and its label stays at the unbound text.
        assertEquals(other.getString(R.string.bind_wx), text(other, R.id.bindWxView));
    }

    /** Taps the first package; the order is paid on the server when a paid answer is set. Returns its id. */
    private static String pay(MyAccountActivity account, RecyclerView packs) {
        // Clearing toasts first means the wait below sees only the toast that comes from this
        // payment.
        ShadowToast.reset();
        packs.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent answer = waitForWeChat();
        PayResp resp = (PayResp) answer.getSerializableExtra("_wxapi_resp");
        // For a paid answer the test pays the order on the server before the app is told, so the
        // app's check finds it paid.
        if (resp.errCode == 0) server.payOrder(resp.prepayId);
        // Delivers WeChat's answer to the app through its WXEntryActivity.
        Robolectric.buildActivity(tv.passby.live.wxapi.WXEntryActivity.class, answer).setup();
        waitUntil("the pay result", () -> ShadowToast.getTextOfLatestToast() != null);
        // The prepay id doubles as the order id that server.payOrder accepts.
        return resp.prepayId;
    }

    private static Intent waitForWeChat() {
        AtomicReference<Intent> started = new AtomicReference<>();
        waitUntil("WeChat's answer", () -> {
            // The WeChat call is started from the application context, so the application's
            // started activities are polled. Each poll consumes one intent.
            started.set(shadowOf(AppContext.getInstance()).getNextStartedActivity());
            return started.get() != null;
        });
        return started.get();
    }

    private static void answerWeChat() {
        Robolectric.buildActivity(tv.passby.live.wxapi.WXEntryActivity.class, waitForWeChat()).setup();
    }

    private static Activity open(Class<? extends Activity> cls, String uid, boolean fans) {
        // A plain Activity serves as the screen that LiveNavigator starts the list from.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LiveNavigator.openFunsList(home, uid, fans);
        return Robolectric.buildActivity(cls, nextStarted(home)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static User fetch(String uid) {
        AtomicReference<UserResult> got = new AtomicReference<>();
        // Subscribes through the app's own API and polls until the result arrives; the user is
        // taken from its info field.
        AppContext.getInstance().getAppComponent().getUserApi().getUserById(uid).subscribe(got::set);
        waitUntil("user " + uid, () -> got.get() != null);
        return got.get().info;
    }

    /** A new user (by phone) follows uid, through plain HTTP calls to the server. */
    private static void follow(String phone, String uid) throws Exception {
        // Three requests: send an SMS code, log in with the code the server recorded, then follow
        // uid using the new user's id and accesskey.
        call("m=User&a=sendSmsCode&mobile=" + phone);
        JsonObject user = call("m=User&a=loginNew&mobile=" + phone + "&code=" + server.lastSmsCode(phone)).getAsJsonObject("user");
        call("m=User&a=doFocus&type=1&uid=" + uid + "&Luid=" + user.get("id").getAsString() + "&accesskey=" + user.get("accesskey").getAsString());
    }

    private static JsonObject call(String query) throws Exception {
        try (InputStream in = new URL(server.getBaseUrl() + "?" + query).openStream()) {
            // Parses the whole response body as one JSON object. InputStream.readAllBytes needs
            // Java 9 or later.
            return JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject();
        }
    }

    @Test public void fansListStaysTheFansListWhenRecreated() {
        loginAs("13800000001");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LiveNavigator.openFunsList(home, "10001", true);
        ActivityController<FunsOrAttentionListAcitivty> c = Robolectric.buildActivity(FunsOrAttentionListAcitivty.class, nextStarted(home)).setup();
        // Recreation rebuilds the screen from the same intent, so the fans flag must survive it
        // and keep the fans title.
        c.recreate();
        View shown = c.get().getWindow().getDecorView();
        waitUntil("Alice's fans", () -> visibleTexts(shown).contains("Dave"));
        assertTrue(visibleTexts(shown).contains(c.get().getString(R.string.my_funs)));
    }

    @Test public void failedRechargeLoadStopsTheSpinner() {
        loginAs("13800000004");
        // Makes every Charge.getList call fail, so the spinner can only stop through the failure
        // path.
        server.failNext("Charge.getList", Integer.MAX_VALUE);
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        SwipeRefreshLayout refresh = account.findViewById(R.id.refreshLayout);
        waitUntil("the spinner", refresh::isRefreshing);
        waitUntil("the spinner stopped", () -> !refresh.isRefreshing());
        // A count of 0 lets Charge.getList calls succeed again for later tests.
        server.failNext("Charge.getList", 0);
    }
}
