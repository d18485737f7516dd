/*
 * Drives LiveActivity as a viewer against the API server and its chat endpoints, and provides
 * static helpers that the other ui tests import. open and enter start the activity as
 * LiveNavigator.openLive does from a home screen, and they store the room id in the shared field
 * room. watch then fires the player's surface callbacks, waits for playback and checks the room's
 * chat with a ping. until keeps the looper clock moving while it polls. http, key and money call
 * the server directly as other users, and say and heard send and read room messages as other chat
 * clients.
 */
package tv.passby.live.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pili.pldroid.player.MediaManager;
import com.pili.pldroid.player.ViewerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import tv.passby.live.AppContext;
import tv.passby.live.AppTestBase;
import tv.passby.live.R;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.result.main.LiveListResult;
import tv.passby.live.ui.activities.LiveActivity;
import tv.passby.live.ui.activities.LiveEndActivity;
import tv.passby.live.ui.activities.MainActivity;
import tv.passby.live.ui.activities.MyAccountActivity;
import tv.passby.live.ui.activities.TuhaoListActivity;
import tv.passby.live.ui.activities.ViewerListActivity;
import unnamed.LiveNavigator;
import unnamed.PasswordEncoder;
import unnamed.PreferenceUtil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Watching a live as a viewer: Alice's public live 50001, Bob's password live 50002, Carol's paid live 50003. */
public class LiveRoomTest extends AppTestBase {
    /**
     * The phone numbers that tests log in with. DAVE appears in the calls below as user 10004 and
     * as chat user hx10004.
     */
    static final String DAVE = "13800000004", EVE = "13800000005";
    /**
     * The room of the live entered last, set by enter. watch's ping and the tests' say calls send
     * to it.
     */
    static String room;

    static LiveInfo listed(String liveId) {
        AtomicReference<LiveListResult> r = new AtomicReference<>();
        // Fetches the home list through the app's own HomeApi, so the LiveInfo is the same object
        // the list screens pass on.
        AppContext.getInstance().getAppComponent().getHomeApi().getLiveList("0", 20, false, true).subscribe(r::set);
        until("the live list", () -> r.get() != null);
        // If no live has that id, the test fails here instead of returning null.
        for (LiveInfo l : r.get().list) if (l.getLive_id().equals(liveId)) return l;
        throw new AssertionError("no live " + liveId);
    }

    static LiveActivity open(String liveId) {
        return open(listed(liveId));
    }

    /** Opens the live as the home list does; waits for its player, its gate dialog or its end. */
    static LiveActivity open(LiveInfo info) {
        LiveActivity live = enter(info);
        // The wait ends on any one of three outcomes: a gate dialog showing, the player fragment
        // added, or the activity finishing. Because && binds tighter than ||, the two dialog
        // checks form one term.
        until("the live info", () -> dialog() != null && dialog().isShowing() || player(live) != null || live.isFinishing());
        return live;
    }

    /** Opens the live as the home list does, without waiting. */
    static LiveActivity enter(LiveInfo info) {
        // The room is recorded before the activity starts, so watch and the tests can send to it.
        room = info.getRoom_id();
        // A bare Activity stands for the home screen: openLive starts LiveActivity from it, and
        // nextStarted returns that intent.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LiveNavigator.openLive(home, info, false);
        return Robolectric.buildActivity(LiveActivity.class, nextStarted(home)).setup().get();
    }

    static ViewerFragment player(LiveActivity live) {
        // Returns null until LiveActivity has added its ViewerFragment, and callers poll on that.
        for (Fragment f : live.getSupportFragmentManager().getFragments()) if (f instanceof ViewerFragment) return (ViewerFragment) f;
        return null;
    }

    /** Fires the surface callbacks, then waits for playback and for the room's chat. */
    static LiveActivity watch(LiveActivity live) {
        until("the player", () -> player(live) != null && player(live).getView() != null);
        SurfaceView surface = (SurfaceView) player(live).getView();
        // Robolectric's fake surface holder never calls its callbacks by itself, so each
        // registered surfaceCreated is called here by hand.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(surface.getHolder());
        until("playback", () -> MediaManager.getInstance().getMediaPlayer().isPlaying());
        until("the room's chat", () -> {
            // The ping text includes this activity's hash, so a ping left over from an earlier
            // live cannot match. It is sent again on every round until one shows, which is when
            // the app has joined the room.
            say("hx10003", room, 0, "ping" + live.hashCode(), null);
            advance(300);
            return shows(live, "ping" + live.hashCode());
        });
        return live;
    }

    static void until(String what, BooleanSupplier condition) { // with the clock moving on
        // waitUntil only idles the looper. Moving the clock 50 ms each round also lets delayed
        // posts and animations run.
        waitUntil(what, () -> {
            advance(50);
            return condition.getAsBoolean();
        });
    }

    /** A click, then a moment for what it posts (ButterKnife re-enables clicks in a post). */
    static void tap(View v) {
        v.performClick();
        advance(50);
    }

    static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** A click after the 400 ms a throttled button waits between clicks. */
    static void throttled(Activity a, int id) {
        // Both clocks move 450 ms: advance moves the looper's time and the sleep moves wall time,
        // so a throttle that reads either clock lets the click through.
        advance(450);
        try { Thread.sleep(450); } catch (InterruptedException e) { throw new RuntimeException(e); }
        click(a, id);
    }

    static void press(Dialog dialog, int which) {
        // Only an AlertDialog has buttons by index; any other dialog fails this cast.
        tap(((AlertDialog) dialog).getButton(which));
    }

    static Dialog dialog() {
        // Returns the latest dialog shown, which may already be dismissed; callers check isShowing
        // where that matters.
        return ShadowDialog.getLatestDialog();
    }

    static boolean shows(Activity a, String text) {
        // Searches the list's toString, so a match can also span two neighbouring texts joined by
        // ", ".
        return visibleTexts(a.getWindow().getDecorView()).toString().contains(text);
    }

    static View withText(View root, String text) {
        // Searches depth first and returns the first exact match. Unlike visibleTexts, it also
        // looks at hidden views.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    static View item(View root, String text, Class<?> list) {
        View v = withText(root, text);
        while (!list.isInstance(v.getParent())) v = (View) v.getParent();
        return v;
    }

    /** Opens the gift panel and picks the named gift once the list shows it. */
    static void pickGift(LiveActivity live, String name) {
        click(live, R.id.giftBtn);
        View shown = live.getWindow().getDecorView();
        // The gift list fills after the panel opens, so the test waits for the named gift before
        // tapping its row.
        until("the gifts", () -> withText(shown, name) != null);
        tap(item(shown, name, AbsListView.class));
    }

    /** Counts the views (hearts, rockets) a layout adds from now on; each goes when its animation ends. */
    static AtomicInteger added(Activity a, int id) {
        // Only additions are counted, so the count holds every view added since the listener was
        // set. Setting this listener replaces any listener the layout already had.
        AtomicInteger n = new AtomicInteger();
        ((ViewGroup) a.findViewById(id)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override public void onChildViewAdded(View parent, View child) { n.incrementAndGet(); }
            @Override public void onChildViewRemoved(View parent, View child) { }
        });
        return n;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        // Returns null if no toast has been shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent started(Activity a, Class<?> cls) {
        // Takes started intents in order until it finds the wanted class. Intents before it are
        // used up, and null comes back if none matches.
        for (Intent i; (i = nextStarted(a)) != null; ) if (i.getComponent().getClassName().equals(cls.getName())) return i;
        return null;
    }

    static JsonObject http(String path, String body) {
        try {
            // A plain connection to the server, outside the app, so these calls act as other
            // clients.
            HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
            if (body != null) {
                // With a body, setDoOutput turns the request into a POST; without one, it stays a
                // GET.
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes("UTF-8")); }
            }
            // The \A delimiter makes next() return the whole reply as one token.
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return JsonParser.parseString(s.next()).getAsJsonObject();
            }
        } catch (Exception e) {
            // Any network or parse error fails the test as an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    /** A user's signature for API calls, from a login of its own. */
    static String key(String phone) {
        // Every call asks for a new SMS code and logs in with it. Each key is fresh, and the
        // result is the &Luid and &accesskey pair to append to a query.
        http("?m=User&a=sendSmsCode&mobile=" + phone, null);
        JsonObject u = http("?m=User&a=loginNew&mobile=" + phone + "&code=" + server.lastSmsCode(phone), null).getAsJsonObject("user");
        return "&Luid=" + u.get("id").getAsString() + "&accesskey=" + u.get("accesskey").getAsString();
    }

    static int money(String phone) {
        // Reads the user's coin balance from the server, signed with a fresh key of that user.
        return http("?m=User&a=getMoney" + key(phone), null).get("money").getAsInt();
    }

    /** Sends into a room as another client (hx100NN, shown as U100NN), with the app's extMsgType and detail. */
    static void say(String from, String to, int type, String text, JsonElement detail) {
        // from.substring(2) drops the "hx" prefix, so hx10002 becomes uid 10002 with nickname
        // U10002.
        JsonObject m = JsonParser.parseString("{\"chatType\":\"ChatRoom\",\"type\":\"TXT\",\"attrs\":{\"extMsgUserInfo\":{\"extUserInfoUid\":\""
                + from.substring(2) + "\",\"extUserInfoNickName\":\"U" + from.substring(2) + "\"}}}").getAsJsonObject();
        m.addProperty("from", from);
        m.addProperty("to", to);
        m.addProperty("text", text);
        // In the tests below, type 0 is a plain chat line, 2 a heart with a praise id, and 3 a
        // gift carrying its detail.
        m.getAsJsonObject("attrs").addProperty("extMsgType", type);
        if (detail != null) m.getAsJsonObject("attrs").add("extMsgDetailInfo", detail);
        http("chat/send", m.toString());
    }

    /** What another listener in the room has received, as "from:text attrs" lines. */
    static String heard(String room) {
        // Joins as hx10002 on every call, then polls with after=0 so the reply lists the room's
        // messages from the start.
        http("chat/join?user=hx10002&room=" + room, null);
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : http("chat/poll?user=hx10002&after=0", null).getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            // attrs is appended as JSON text, so tests can match keys such as
            // extPraiseInfoPraiseId in it.
            sb.append(m.get("from").getAsString()).append(':').append(m.get("text").getAsString()).append(' ').append(m.get("attrs")).append('\n');
        }
        return sb.toString();
    }

    @Test public void enterALivePlaysItAndJoinsItsChat() {
        loginAs(DAVE);
        LiveActivity live = open("50001");
        // The room's system notice can show before playback, so the test waits for it before
        // watch.
        until("the room's notice", () -> shows(live, "系统消息:欢迎来到Alice的直播间"));
        watch(live);
        // The cover view is gone once the stream plays.
        assertEquals(View.GONE, live.findViewById(R.id.liveBgView).getVisibility());
        assertTrue(shows(live, "Alice"));
        // The server's list of watchers for host 10001 now holds user 10004.
        assertTrue(http("?m=Live&a=watchUser&live_uid=10001" + key(DAVE), null).toString().contains("\"id\":\"10004\""));
    }

    @Test public void passwordRoomRefusesAWrongPassword() {
        loginAs(EVE);
        LiveActivity live = open("50002");
        Dialog gate = dialog();
        EditText password = gate.findViewById(R.id.passWordView);
        // An empty password is turned down on the device, with a toast and no request.
        tap(gate.findViewById(R.id.watchLiveView));
        assertEquals("请输入观看密码", toast());
        password.setText("9999");
        tap(gate.findViewById(R.id.watchLiveView));
        // A wrong password goes to the server, so the test waits for its toast.
        until("the refusal", () -> "密码错误".equals(toast()));
        // The gate stays open for another try.
        assertTrue(gate.isShowing());
        password.setText("1234");
        tap(gate.findViewById(R.id.watchLiveView));
        until("the room", () -> !gate.isShowing() && player(live) != null);
        watch(live);
    }

    @Test public void paidRoomChargesCoinsOrOffersTopUp() {
        loginAs(EVE);
        LiveActivity live = open("50003");
        // chargeLayout chooses paying with coins, and a confirm dialog follows.
        tap(dialog().findViewById(R.id.chargeLayout));
        Dialog confirm = dialog();
        press(confirm, Dialog.BUTTON_POSITIVE);
        // A dialog other than confirm means the top-up offer has replaced it.
        until("the top-up offer", () -> dialog() != confirm);
        Dialog topUp = dialog();
        assertTrue(visibleTexts(topUp.getWindow().getDecorView()).contains(live.getString(R.string.money_enough)));
        press(topUp, Dialog.BUTTON_POSITIVE);
        assertNotNull(started(live, MyAccountActivity.class));
        // EVE's balance is still 5, so nothing was charged.
        assertEquals(5, money(EVE));
        dialog().dismiss();

        String alice = "13800000001";
        // The same paid live opened by user 13800000001, who has enough coins; the balance check
        // below shows 10 taken.
        loginAs(alice);
        int before = money(alice);
        LiveActivity paid = open("50003");
        tap(dialog().findViewById(R.id.chargeLayout));
        press(dialog(), Dialog.BUTTON_POSITIVE);
        until("the room", () -> player(paid) != null);
        watch(paid);
        assertEquals(before - 10, money(alice));
    }

    @Test public void sendAChatMessage() {
        loginAs(DAVE);
        LiveActivity live = watch(open("50001"));
        ((EditText) live.findViewById(R.id.inputBox)).setText("hello from dave");
        click(live, R.id.sentBtn);
        until("the message", () -> shows(live, "Dave:hello from dave"));
        // hx10004 is DAVE's chat account, and live 50001 chats in room50001.
        until("the room hearing it", () -> heard("room50001").contains("hx10004:hello from dave"));
    }

    @Test public void chatRulesBadWordsMutedAndBlacklisted() {
        loginAs(DAVE);
        LiveActivity live = watch(open("50001"));
        // a bad word is shown masked and not sent; another user's is not shown
        send(live, "fuck");
        until("the masked message", () -> shows(live, "Dave:****"));
        say("hx10002", "room50001", 0, "赌博", null);
        say("hx10002", "room50001", 0, "after the bad word", null);
        // Waiting for a later message from the same sender shows that the bad word was dropped,
        // not just slow to arrive.
        until("the next message", () -> shows(live, "after the bad word"));
        assertFalse(shows(live, "赌博"));
        // Neither the raw word nor the masked one reached the room.
        assertFalse(heard("room50001").matches("(?s).*hx10004:(\\*\\*\\*\\*|fuck).*"));
        // muted (admin cmd 101) until unmuted
        server.setCanTalk("10004", false);
        until("the mute notice", () -> shows(live, "Dave被禁言"));
        // While muted, send returns the global_no_talk toast.
        assertEquals(live.getString(R.string.global_no_talk), send(live, "muted words"));
        server.setCanTalk("10004", true);
        until("the unmute notice", () -> shows(live, "Dave被解除禁言"));
        // blacklisted in the room by its host (admin cmd 102) until taken off
        String alice = key("13800000001"), black = "?m=Forbidden&a=forbiddenRoomTalk&uid=10004&live_uid=10001&type=";
        // type=0 puts 10004 on the room's blacklist and type=1 takes him off, both signed with
        // host 10001's key.
        http(black + "0" + alice, null);
        // Each round sends another message and reads its toast, until the blacklist reaches the
        // app.
        until("the blacklist", () -> live.getString(R.string.be_defriend).equals(send(live, "blacklisted words")));
        http(black + "1" + alice, null);
        until("the blacklist lifted", () -> !live.getString(R.string.be_defriend).equals(send(live, "free again")));
        until("the room hearing it", () -> heard("room50001").contains("hx10004:free again"));
        // None of the messages sent while muted or blacklisted reached the room.
        assertFalse(heard("room50001").matches("(?s).*(muted|blacklisted) words.*"));
    }

    /** Types and sends a message; answers the toast it brings, if any. */
    static String send(LiveActivity live, String text) {
        // Resetting first means a send with no toast returns the text "null" through
        // String.valueOf.
        ShadowToast.reset();
        ((EditText) live.findViewById(R.id.inputBox)).setText(text);
        click(live, R.id.sentBtn);
        return String.valueOf(toast());
    }

    @Test public void receiveChatHeartsGiftsAndRoomCommands() {
        loginAs(DAVE);
        LiveActivity live = watch(open("50001"));
        say("hx10002", "room50001", 0, "hi from bob", null);
        until("bob's message", () -> shows(live, "U10002:hi from bob"));
        AtomicInteger hearts = added(live, R.id.heartLayout);
        // A type 2 message with a praise id adds one heart view to heartLayout.
        say("hx10002", "room50001", 2, "点亮了", JsonParser.parseString("{\"extPraiseInfoPraiseId\":3}"));
        until("the heart", () -> hearts.get() == 1);
        // gifts are checked by their temp signature: a forged one is dropped, a signed one shows
        JsonObject gift = JsonParser.parseString("{\"id\":\"4\",\"gift_id\":\"4\",\"name\":\"蛋糕\",\"price\":\"10\",\"type\":0,\"messageId\":\"abc\"}").getAsJsonObject();
        gift.addProperty("viewer_text", "送了1个假蛋糕");
        // The message claims price 10, but its temp is computed over price 1, so the fields do not
        // match their signature.
        gift.addProperty("temp", PasswordEncoder.encode(PasswordEncoder.encode("abc" + "4" + "1" + "0we are gift"))); // signed for price 1
        say("hx10002", "room50001", 3, "", gift);
        gift.addProperty("viewer_text", "送了1个蛋糕");
        // This temp is computed over the same messageId, gift id, price 10 and type 0 that the
        // message carries.
        gift.addProperty("temp", PasswordEncoder.encode(PasswordEncoder.encode("abc" + "4" + "10" + "0we are gift")));
        say("hx10002", "room50001", 3, "", gift);
        until("the signed gift", () -> shows(live, "U10002:送了1个蛋糕"));
        assertFalse(shows(live, "假蛋糕"));
        // The gift card area shows the cake as well as the chat line.
        assertTrue(visibleTexts(live.findViewById(R.id.giftShowLayout)).toString().contains("蛋糕"));
        // 201: another viewer comes in; 203 and 202: Bob's gift raises the income and ranks him
        String count = text(live, R.id.viewerCountView), income = text(live, R.id.mileageCountView);
        // Another user's addViewer call changes the viewer count shown in the room.
        http("?m=Live&a=addViewer&live_uid=10001" + key("13800000003"), null);
        until("the viewer count", () -> !count.equals(text(live, R.id.viewerCountView)));
        // User 10002 sends a gift through the API, not through chat, which raises the income and
        // fills the top-spender icons.
        http("?m=Live&a=gifts&live_uid=10001&gift_id=3" + key("13800000002"), null);
        until("the income", () -> !income.equals(text(live, R.id.mileageCountView)));
        until("the rank", () -> ((ViewGroup) live.findViewById(R.id.tuhaoIconListView)).getChildCount() > 0);
        // a room command that comes addressed elsewhere is ignored
        String now = text(live, R.id.viewerCountView);
        // Sent as a single chat to hx10004, so it arrives outside the room. Its count of 999 would
        // show if the app took it.
        http("chat/send", "{\"from\":\"admin\",\"to\":\"hx10004\",\"chatType\":\"Chat\",\"type\":\"CMD\",\"action\":\"a\",\"attrs\":"
                + "{\"chatCmdSysMessageType\":\"201\",\"chatCmdSysMessageId\":\"10001\",\"chatCmdSysMessageDataNum\":\"999\"}}");
        // A later room message marks that the command has had time to be handled before the count
        // is compared.
        say("hx10002", "room50001", 0, "after the command", null);
        until("the next message", () -> shows(live, "after the command"));
        assertEquals(now, text(live, R.id.viewerCountView));
        // 103: the host's live is closed by force; the viewer is taken to the end screen
        server.forceCloseLive("10001");
        until("the notice", () -> "直播即将被强制关闭".equals(toast()));
        // The toast comes first, and 2100 ms lets the delayed move to the end screen run.
        advance(2100);
        assertNotNull(started(live, LiveEndActivity.class));
    }

    @Test public void sendAHeart() {
        loginAs(DAVE);
        LiveActivity live = watch(open("50001"));
        AtomicInteger hearts = added(live, R.id.heartLayout);
        // The heart view is added as soon as the click happens, before anything is sent.
        click(live, R.id.heartRangeView);
        assertEquals(1, hearts.get());
        until("the praise line", () -> shows(live, "Dave:我点亮了"));
        // The room receives the praise text with a praise id in attrs.
        until("the room hearing it", () -> heard("room50001").matches("(?s).*hx10004:点亮了 .*extPraiseInfoPraiseId.*"));
    }

    @Test public void sendGiftsUntilCoinsRunOut() {
        loginAs(DAVE);
        LiveActivity live = watch(open("50001"));
        int before = money(DAVE);
        pickGift(live, "玫瑰");
        click(live, R.id.sendBtn);
        until("the gift shown", () -> visibleTexts(live.findViewById(R.id.giftShowLayout)).toString().contains("玫瑰"));
        // One rose costs 1 coin, as both the server and moneyView show.
        assertEquals(before - 1, money(DAVE));
        assertEquals("" + (before - 1), text(live, R.id.moneyView));
        // Tapping outside closes the gift panel.
        click(live, R.id.touch_outside);
        until("the gift line", () -> shows(live, "Dave:送了1个玫瑰"));
        until("the room hearing it", () -> heard("room50001").contains("hx10004:送了1个玫瑰"));
        // the rocket plays the big animation; a second one finds too few coins and offers top-up
        advance(3000);
        click(live, R.id.giftBtn);
        // giftBtn reopens the panel, and the rocket is picked by tapping its row.
        tap(item(live.getWindow().getDecorView(), "火箭", AbsListView.class));
        // Counting starts just before the send, so only the rocket's view is counted.
        AtomicInteger rockets = added(live, R.id.bigGiftShowLayout);
        throttled(live, R.id.sendBtn);
        until("the rocket", () -> rockets.get() == 1);
        // 501 coins gone in all: 1 for the rose plus 500 for the rocket.
        assertEquals(before - 501, money(DAVE));
        click(live, R.id.giftBtn);
        throttled(live, R.id.sendBtn);
        until("the top-up offer", () -> dialog() != null && dialog().isShowing());
        press(dialog(), Dialog.BUTTON_POSITIVE);
        assertNotNull(started(live, MyAccountActivity.class));
    }

    @Test public void followTheHost() {
        loginAs(DAVE);
        // The paid entry to 50003 is made through the API first, so open lands straight in the
        // room.
        http("?m=Live&a=addViewer&live_uid=10003&is_pay=1" + key(DAVE), null);
        LiveActivity live = watch(open("50003"));
        click(live, R.id.attentionView);
        until("the follow", () -> "关注成功".equals(toast()));
        assertEquals(View.GONE, live.findViewById(R.id.attentionView).getVisibility());
        // The follow is announced in the room as a chat line.
        assertTrue(shows(live, "Dave关注了主播"));
        assertTrue(http("?m=User&a=myFocus&uid=10004" + key(DAVE), null).toString().contains("\"id\":\"10003\""));
    }

    @Test public void hostProfileCard() {
        loginAs(DAVE);
        // The password 1234 is given through the API first, so the gate does not show.
        http("?m=Live&a=addViewer&live_uid=10002&password=1234" + key(DAVE), null);
        LiveActivity live = watch(open("50002"));
        // one fan more than the room's copy of Bob shows, so the card's own load can be seen
        http("?m=User&a=doFocus&uid=10002&type=1" + key(EVE), null);
        click(live, R.id.userIconView);
        Dialog card = dialog();
        assertTrue(visibleTexts(card.getWindow().getDecorView()).contains("Bob"));
        TextView fans = card.findViewById(R.id.funsView);
        // This is the fans count from the room's copy of Bob. After EVE's follow above, the card's
        // own load gives a different number.
        String roomCount = fans.getText().toString();
        // as a user would, wait for the card to load its own copy of Bob
        until("the card's load", () -> !roomCount.equals(fans.getText().toString()));
        tap(card.findViewById(R.id.attentionView));
        until("the follow", () -> "关注成功".equals(toast()));
        // Following from the card also hides the follow button in the room.
        assertEquals(View.GONE, live.findViewById(R.id.attentionView).getVisibility());
        tap(card.findViewById(R.id.reportView));
        until("the report", () -> String.valueOf(toast()).startsWith("举报成功"));
        tap(card.findViewById(R.id.defriendView));
        until("the blacklist", () -> "你把Bob加入了黑名单".equals(toast()));
        // The server's blacklist for DAVE now holds user 10002.
        assertTrue(http("?m=Forbidden&a=blackList" + key(DAVE), null).toString().contains("\"id\":\"10002\""));
    }

    @Test public void viewerAndTopSpenderListsOpenTheirLive() {
        // Before the login, user 10002 sends gift 4 to live 10001, so the top-spender list names
        // Bob.
        http("?m=Live&a=gifts&live_uid=10001&gift_id=4" + key("13800000002"), null);
        loginAs(DAVE);
        LiveActivity live = watch(open("50001"));
        click(live, R.id.viewerCountView);
        // Each list is built from the intent that clicking its count started.
        Activity viewers = Robolectric.buildActivity(ViewerListActivity.class, started(live, ViewerListActivity.class)).setup().get();
        until("the viewers", () -> shows(viewers, "Dave"));
        click(live, R.id.mileageCountView);
        Activity rank = Robolectric.buildActivity(TuhaoListActivity.class, started(live, TuhaoListActivity.class)).setup().get();
        until("the givers", () -> withText(rank.getWindow().getDecorView(), "Bob") != null);
        // a giver's card opens the giver's own live
        tap(item(rank.getWindow().getDecorView(), "Bob", RecyclerView.class));
        Dialog card = dialog();
        // The live entry on the card shows once the card has loaded the giver as live.
        until("the live entry", () -> card.findViewById(R.id.liveStateView).getVisibility() == View.VISIBLE);
        tap(card.findViewById(R.id.liveStateView));
        // The intent asks for the giver's live, 10002, as live_uid.
        assertEquals("10002", started(rank, LiveActivity.class).getStringExtra("live_uid"));
    }

    @Test public void shareTheRoomAndTheShareTip() {
        loginAs(DAVE);
        LiveActivity live = watch(open("50001"));
        // A minute of looper time brings up the share tip.
        advance(60000);
        assertTrue(shows(live, "觉得不错就分享一下吧"));
        click(live, R.id.shareBtn);
        assertFalse(shows(live, "觉得不错就分享一下吧"));
        // The tip's dismissal is stored. A default of true makes a missing key fail the check.
        assertFalse(PreferenceUtil.getBoolean(live, "show_share_tip_for_viewer", true));
        ShadowLog.clear();
        click(live, R.id.shartToQQ);
        // The start_qq toast shows at once; the share itself is only seen in the Tencent log
        // lines.
        assertEquals(live.getString(R.string.start_qq), toast());
        until("the share", () -> ShadowLog.getLogsForTag("Tencent").toString().contains("Alice"));
    }

    @Test public void leaveWithBackTwice() {
        loginAs(DAVE);
        LiveActivity live = watch(open("50001"));
        live.onBackPressed();
        // The first back press only warns, and the activity stays.
        assertEquals(live.getString(R.string.agian_click_to_exit), toast());
        assertFalse(live.isFinishing());
        live.onBackPressed();
        assertTrue(live.isFinishing());
        // Leaving removes DAVE from the server's watchers of host 10001.
        until("the viewer gone", () -> !http("?m=Live&a=watchUser&live_uid=10001" + key(DAVE), null).toString().contains("\"id\":\"10004\""));
        assertNotNull(started(live, MainActivity.class));
    }

    @Test public void aGiftWhoseReplyIsLostIsNotSentAgain() {
        loginAs(DAVE);
        LiveActivity live = watch(open("50001"));
        int before = money(DAVE);
        pickGift(live, "玫瑰");
        // From here on, replies to Live.gifts come late, so the app's request runs into its
        // timeout.
        server.setLateReplies("Live.gifts");
        click(live, R.id.sendBtn);
        long end = System.currentTimeMillis() + 8000; // past the 5 s timeout and a retry's 1 s delay
        until("the time a retry would take", () -> System.currentTimeMillis() > end);
        server.setLateReplies(null);
        // Exactly one coin is taken: the lost reply did not lead to a second charge.
        assertEquals(before - 1, money(DAVE));
    }

    @Test public void aHotLiveOpenedAfterAnotherKeepsItsCoverUntilItsStreamIsReady() {
        loginAs(DAVE);
        LiveInfo alice = listed("50001"), bob = listed("50002");
        MediaManager.getInstance().prepare(bob.getPlay_url(), null, null); // the hot list readies a stream as it opens a live
        advance(150);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LiveNavigator.openLive(home, alice, false);
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, nextStarted(home)).setup().get();
        MediaManager.getInstance().prepare(alice.getPlay_url(), null, null); // then another's, still loading when its room plays it
        // waitUntil does not move the looper clock, unlike until, so the cover can be checked
        // before any looper time passes.
        waitUntil("the player", () -> player(live) != null && player(live).getView() != null);
        SurfaceView surface = (SurfaceView) player(live).getView();
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(surface.getHolder());
        // The surface exists but the stream is not ready yet, so the cover stays.
        assertEquals(View.VISIBLE, live.findViewById(R.id.liveBgView).getVisibility());
        until("playback", () -> MediaManager.getInstance().getMediaPlayer().isPlaying());
        // Once playback has started, the cover is gone.
        assertEquals(View.GONE, live.findViewById(R.id.liveBgView).getVisibility());
    }

    @Test public void aFailedEntryIsSentAgainWhenTheNetworkReturns() {
        loginAs(DAVE);
        LiveInfo info = listed("50001");
        server.failNext("Live.addViewer", 3); // the request and its two retries
        LiveActivity live = enter(info);
        until("the room once the network is back", () -> {
            // Every round broadcasts CONNECTIVITY_ACTION, and the entry request goes out again
            // after the failures have run out.
            live.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            return player(live) != null;
        });
        watch(live);
    }

    /** A gift message detail signed as the server signs it. */
    static JsonObject gift(String messageId, String id, String price, int type) {
        JsonObject g = JsonParser.parseString("{\"id\":\"" + id + "\",\"gift_id\":\"" + id + "\",\"price\":\"" + price + "\"}").getAsJsonObject();
        g.addProperty("type", type);
        g.addProperty("messageId", messageId);
        // temp is PasswordEncoder.encode applied twice to messageId, id, price, type and the fixed
        // text, joined in that order. A message built here carries the same fields it was signed
        // over.
        g.addProperty("temp", PasswordEncoder.encode(PasswordEncoder.encode(messageId + id + price + type + "we are gift")));
        return g;
    }

    @Test public void aBigGiftWithNoAnimationHoldsUpNoRocket() {
        loginAs(DAVE);
        LiveActivity live = watch(open("50001"));
        AtomicInteger rockets = added(live, R.id.bigGiftShowLayout);
        // Two type 1 gifts follow each other, id 9 at price 1000 and id 8 at price 500.
        say("hx10002", room, 3, "", gift("b1", "9", "1000", 1));
        say("hx10002", room, 3, "", gift("b2", "8", "500", 1));
        // The test passes when exactly one view has been added to bigGiftShowLayout after both big
        // gifts.
        until("the rocket", () -> rockets.get() == 1);
    }

    @Test public void aCountdownKeepsItsPaceAfterAType1Gift() {
        loginAs(EVE); // too few coins for a cake: each send is refused, so no gift card plays
        LiveActivity live = watch(open("50001"));
        pickGift(live, "蛋糕");
        View panel = live.findViewById(R.id.giftViewPager);
        click(live, R.id.sendBtn);
        tap(item(panel, "火箭", AbsListView.class)); // brings the send button back
        tap(item(panel, "蛋糕", AbsListView.class));
        // throttled waits out the button's 400 ms, so this second send click goes through.
        throttled(live, R.id.sendBtn);
        advance(400);
        // 450 ms of looper time after the second send, the countdown reads 25.
        assertEquals("25", text(live, R.id.countDownView));
    }

    @Test public void aGiftCardLeavingTakesNoMoreCount() {
        loginAs(DAVE);
        LiveActivity live = watch(open("50001"));
        JsonObject cake = gift("c1", "4", "10", 0);
        cake.addProperty("viewer_text", "送了1个蛋糕");
        say("hx10002", room, 3, "", cake);
        TextView[] count = new TextView[1];
        until("the card leaving", () -> {
            count[0] = live.findViewById(R.id.giftCountView);
            // The card counts as leaving once the view two levels above its count has faded below
            // full alpha.
            return count[0] != null && ((View) count[0].getParent().getParent()).getAlpha() < 1;
        });
        cake.addProperty("viewer_text", "又送了1个蛋糕");
        // The same cake message again, sent while the first card fades.
        say("hx10002", room, 3, "", cake);
        waitUntil("the second cake", () -> shows(live, "又送了1个蛋糕"));
        // The leaving card's count stays at 1: the second cake was not added to it.
        assertEquals("1", count[0].getText().toString());
    }
}
