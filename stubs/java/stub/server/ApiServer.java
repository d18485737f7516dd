// Stand-in for the app's API server: answers every ?m=..&a=.. endpoint of datasource/ApiService on 127.0.0.1, plus the chat relay.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stub.server.Store.Live;
import stub.server.Store.U;

import static stub.server.Store.o;
import static stub.server.Store.put;

/**
 * Start in-process with {@code ApiServer server = ApiServer.start(0)} (0 = any free port), point the app at
 * {@link #getBaseUrl()} (system property api.base.url), stop with {@link #stop()}. All state is in memory and
 * every reply is computed under one lock from the request and that state.
 */
public class ApiServer {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    final Store st = new Store();
    final ChatHub chat = new ChatHub(this);
    private int latestCode = 1;
    private final Map<String, Long> chatSessions = new HashMap<>();
    private final Set<String> removedChat = new HashSet<>();
    private final Set<String> failing = new HashSet<>();
    private boolean forced;
    private final Map<String, String[]> lastGift = new HashMap<>(); // user -> live+gift, message id, time

    public ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        st.base = getBaseUrl();
        st.clock = chat::now;
        st.seed();
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer(port);
        s.http.start();
        System.out.println("API server stand-in on " + s.getBaseUrl());
        return s;
    }

    public void stop() {
        synchronized (this) { notifyAll(); }
        http.stop(0);
        pool.shutdownNow();
    }

    public int getPort() { return http.getAddress().getPort(); }

    public String getBaseUrl() { return "http://127.0.0.1:" + getPort() + "/"; }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        Thread.currentThread().join();
    }

    // ---- controls for tests and the admin endpoint

    /** Makes updateVersion offer versionCode `code` (newer than the app's 1 when > 1), forced or not. */
    public synchronized void setLatestVersion(int code, boolean forced) { latestCode = code; this.forced = forced; }

    /** can_login false = forced offline: admin cmd 100 (data "0") to the user. */
    public synchronized void setCanLogin(String uid, boolean can) {
        U u = st.getUser(uid);
        u.canLogin = can;
        chat.cmd(u.hx, false, "100", uid, can ? "1" : "0", null);
    }

    /** Global mute: admin cmd 101 (data "1" may talk) to the user. */
    public synchronized void setCanTalk(String uid, boolean can) {
        U u = st.getUser(uid);
        u.canTalk = can;
        chat.cmd(u.hx, false, "101", uid, can ? "1" : "0", null);
    }

    /** Withdraws the host's right to live: admin cmd 103 (data "0") to the running live's room. */
    public synchronized void forceCloseLive(String uid) {
        st.getUser(uid).canLive = false;
        Live l = st.current(uid);
        if (l != null) chat.cmd(l.room, true, "103", uid, "0", null);
    }

    /** The payment notice for an order (stand-in for the pay service's callback): credits its coins once. */
    public synchronized boolean payOrder(String orderId) {
        Store.Order od = st.orders.get(orderId);
        if (od == null || od.paid) return false;
        od.paid = true;
        st.getUser(od.uid).money += od.coins;
        return true;
    }

    /** The last SMS code generated for a phone (also printed to System.out). */
    public synchronized String lastSmsCode(String mobile) { return st.smsCodes.get(mobile); }

    public synchronized void addSysMsg(String text) { st.sysmsg(0, text, null); }

    /** Removes the user's chat account: its session is told "removed" and it can no longer log in. */
    public synchronized void removeChatAccount(String uid) { removedChat.add(st.getUser(uid).hx); }

    /** Makes an endpoint ("User.sendSmsCode") answer HTTP 500, as a server or gateway that is down, until set back. */
    public synchronized void setFailing(String action, boolean fail) { if (fail) failing.add(action); else failing.remove(action); }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        byte[] in = readAll(ex.getRequestBody()), out;
        int status = 200;
        try {
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            if ("POST".equals(ex.getRequestMethod()) && !path.startsWith("/chat/")) parse(new String(in, StandardCharsets.UTF_8), p);
            JsonElement r = null;
            if (path.startsWith("/img/")) {
                out = PNG;
                type = "image/png";
            } else if (path.startsWith("/download/")) {
                out = apk();
                type = "application/vnd.android.package-archive";
            } else {
                if (path.startsWith("/chat/")) r = chat(path.substring(6), p, new String(in, StandardCharsets.UTF_8));
                else if (path.equals("/admin")) r = admin(p);
                else if (p.containsKey("m")) r = api(p.get("m") + "." + p.get("a"), p);
                if (r == null) {
                    status = 404;
                    r = o("flag", 0, "msg", "unknown endpoint");
                }
                out = r.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = o("flag", 0, "msg", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, "HEAD".equals(ex.getRequestMethod()) ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); } catch (IOException ignored) { }
    }

    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = is.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    /** Query or form fields; a repeated name keeps its last value (the signing interceptor appends Luid/accesskey last). */
    private static void parse(String q, Map<String, String> p) throws IOException {
        if (q == null) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (kv.isEmpty()) continue;
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private byte[] apk() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            z.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            z.write(("<manifest package=\"tv.passby.live\" versionCode=\"" + latestCode + "\"/>").getBytes(StandardCharsets.UTF_8));
            z.putNextEntry(new ZipEntry("classes.dex"));
            z.closeEntry();
        }
        return b.toByteArray();
    }

    // ---- codes and signatures

    /** The app's PasswordEncoder.encode when it is on the class path, else MD5 hex. */
    static String encode(String s) {
        try {
            return (String) Class.forName("unnamed.PasswordEncoder").getMethod("encode", String.class).invoke(null, s);
        } catch (Throwable e) {
            return md5(s);
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The single accept rule for SMS codes: the app sends PasswordEncoder.encode(code); the plain code is accepted too. */
    static boolean codeMatches(String stored, String sent) {
        return stored != null && sent != null && (sent.equals(stored) || sent.equalsIgnoreCase(encode(stored)) || sent.equalsIgnoreCase(md5(stored)));
    }

    // ---- JSON helpers

    private static JsonObject ok(String msg) { return o("flag", 1, "msg", msg); }

    private static JsonObject fail(String msg) { return o("flag", 0, "msg", msg); }

    private static int num(String s, int def) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return def; }
    }

    /** One page after the item whose id is last_id ("0" = first page), with have_next and last_id. */
    private static <T> JsonObject page(JsonObject r, List<T> all, Function<T, String> id, Function<T, JsonElement> json, Map<String, String> p, int def) {
        String last = p.getOrDefault("last_id", "0");
        int limit = Math.max(1, num(p.get("limit"), def)), start = last.isEmpty() || last.equals("0") ? 0 : all.size();
        for (int i = 0; i < all.size() && start == all.size(); i++) if (id.apply(all.get(i)).equals(last)) start = i + 1;
        int end = Math.min(all.size(), start + limit);
        JsonArray list = new JsonArray();
        for (T t : all.subList(start, end)) list.add(json.apply(t));
        return put(r, "list", list, "have_next", end < all.size(), "last_id", end > start ? id.apply(all.get(end - 1)) : last);
    }

    private JsonObject users(List<U> all, U me, Map<String, String> p, int def, Map<String, Integer> contrib) {
        return put(page(ok(""), all, u -> u.id, u -> contrib == null ? st.user(u, me)
                : put(st.user(u, me), "contribution", "" + contrib.getOrDefault(u.id, 0)), p, def), "count", all.size());
    }

    private JsonObject lives(JsonObject r, List<Live> all, U me, Map<String, String> p, int def) {
        return page(r, all, l -> l.id, l -> st.live(l, me, false), p, def);
    }

    private JsonObject userResult(U u, U me, String msg) {
        JsonObject j = st.user(u, me);
        return put(ok(msg), "user", j, "info", j);
    }

    private JsonObject end(Live l) {
        return put(ok(""), "liveId", l.id, "liveUid", l.uid, "hostName", st.getUser(l.uid).name, "receive_money", "" + l.income,
                "country", l.country == null ? "" : l.country.name, "has_viewer_num", "" + l.seen.size());
    }

    private JsonObject gift(Store.Gift g) {
        return o("id", g.id, "gift_id", g.id, "name", g.name, "pic", st.url("img/g" + g.id + ".png"), "price", "" + g.price, "type", g.type);
    }

    private List<Live> running(java.util.function.Predicate<Live> f, boolean hot) {
        List<Live> r = new ArrayList<>();
        for (Live l : st.lives) if (l.live && f.test(l)) r.add(l);
        r.sort(hot ? (a, b) -> b.viewers.size() != a.viewers.size() ? b.viewers.size() - a.viewers.size() : Long.compare(b.created, a.created)
                : (a, b) -> Long.compare(b.created, a.created));
        return r;
    }

    /** Running lives first (newest first), then replays (newest first). */
    private List<Live> all(java.util.function.Predicate<Live> f) {
        List<Live> r = running(f, false), old = new ArrayList<>();
        for (Live l : st.lives) if (l.replay() && f.test(l)) old.add(l);
        old.sort((a, b) -> Long.compare(b.ended, a.ended));
        r.addAll(old);
        return r;
    }

    // ---- room events

    private void viewersChanged(Live l) { chat.cmd(l.room, true, "201", l.uid, "" + l.viewers.size(), null); }

    private void incomeChanged(Live l) {
        U h = st.getUser(l.uid);
        if (!l.live) return;
        chat.cmd(l.room, true, "203", h.id, "" + h.income, null);
        chat.cmd(l.room, true, "202", h.id, "" + Math.min(3, h.contrib.size()), st.top(h.contrib, 3));
    }

    private void closeLive(Live l) {
        if (!l.live) return;
        st.close(l, System.currentTimeMillis());
        chat.cmd(l.room, true, "200", l.uid, "" + l.seen.size(), null);
    }

    private void give(U from, Live l, int coins) {
        U h = st.getUser(l.uid);
        from.money -= coins;
        h.income += coins;
        h.contrib.merge(from.id, coins, Integer::sum);
        l.income += coins;
        l.contrib.merge(from.id, coins, Integer::sum);
        incomeChanged(l);
    }

    /** Password (code 1 none, 2 wrong) and pay (code 3) gates; null when the user may watch. */
    private JsonObject gate(Live l, U me, Map<String, String> p) {
        if (me.id.equals(l.uid) || l.granted.contains(me.id)) return null;
        if (l.type == 1) {
            String pw = p.get("password");
            if (pw == null || pw.isEmpty()) return put(st.live(l, me, false), "flag", 0, "code", 1, "can_play", false, "msg", "请输入观看密码");
            if (!pw.equals(l.password)) return put(st.live(l, me, false), "flag", 0, "code", 2, "can_play", false, "msg", "密码错误");
        } else if (l.type == 2) {
            int cost = num(l.cost, 0);
            if (!"1".equals(p.get("is_pay"))) return put(st.live(l, me, false), "flag", 0, "code", 3, "can_play", false, "msg", "观看需要" + cost + "金币");
            if (me.money < cost) return put(st.live(l, me, false), "flag", 0, "code", 3, "can_play", false, "msg", "金币不足,请充值");
            give(me, l, cost);
        }
        l.granted.add(me.id);
        return null;
    }

    // ---- the API

    private U me(Map<String, String> p) {
        U u = st.getUser(p.get("Luid"));
        return u != null && u.key.equals(p.get("accesskey")) ? u : null;
    }

    synchronized JsonElement api(String action, Map<String, String> p) {
        U me = me(p);
        if (failing.contains(action)) throw new IllegalStateException(action + " is down");
        switch (action) {
            case "User.sendSmsCode": {
                String m = p.getOrDefault("mobile", "");
                if (!m.matches("\\d{11}")) return fail("请输入11位手机号码");
                String code = Store.code4();
                st.smsCodes.put(m, code);
                System.out.println("[SMS] to " + m + ": 验证码 " + code);
                return ok("验证码已发送");
            }
            case "User.loginNew": {
                String m = p.getOrDefault("mobile", "");
                if (!codeMatches(st.smsCodes.get(m), p.get("code"))) return fail("验证码错误");
                st.smsCodes.remove(m);
                U u = st.find(x -> m.equals(x.mobile));
                if (u == null) u = st.newUser(null, m);
                else u.isNew = false;
                return u.canLogin ? userResult(u, u, "登录成功") : fail("该账号已被禁止登录");
            }
            case "User.pfLogin": {
                String id = p.get("pf_id"), type = p.getOrDefault("pf_type", ""), union = p.get("pf_union_id");
                if (id == null || id.isEmpty()) return fail("登录失败");
                U u = st.find(x -> id.equals(x.pfId) && type.equals(x.pfType) || union != null && !union.isEmpty() && union.equals(x.unionid));
                if (u == null) {
                    u = st.newUser(p.get("pf_username"), null);
                    u.pfId = id;
                    u.pfType = type;
                    if (p.get("pf_head_pic") != null && !p.get("pf_head_pic").isEmpty()) u.pic = p.get("pf_head_pic");
                    if (union != null && !union.isEmpty()) u.unionid = union;
                } else u.isNew = false;
                return u.canLogin ? userResult(u, u, "登录成功") : fail("该账号已被禁止登录");
            }
            case "User.wxUserInfo": // the WeChat stand-in signs in one device account; each of its 32-hex codes names it
                return !p.getOrDefault("code", "").matches("[0-9a-f]{32}") ? fail("微信授权失败")
                        : o("openid", md5("wx-device-openid"), "nickname", "微信用户", "headimgurl", st.url("img/wx.png"), "unionid", md5("wx-device-unionid"));
            case "User.hommePage": {
                U u = st.getUser(p.get("uid"));
                if (u == null) u = me;
                return u == null ? fail("用户不存在") : userResult(u, me, "");
            }
            case "User.search": {
                String w = p.getOrDefault("word", "").trim().toLowerCase();
                List<U> r = new ArrayList<>();
                if (!w.isEmpty()) for (U u : st.users.values()) if (u.name.toLowerCase().contains(w) || u.id.equals(w)) r.add(u);
                return users(r, me, p, 30, null);
            }
            case "User.myFocus":
            case "User.myFans": {
                U u = st.getUser(p.get("uid"));
                if (u == null) u = me;
                if (u == null) return fail("用户不存在");
                return users(action.endsWith("Fans") ? st.fans(u) : st.ids(u.focus), me, p, 30, null);
            }
            case "Forbidden.blackList": {
                U u = st.getUser(p.get("uid"));
                if (u == null) u = me;
                if (u == null) return fail("请先登录");
                return users(st.ids(u.black), me, p, 10, null);
            }
            case "Live.getList": {
                List<Live> l = running(x -> true, "1".equals(p.get("hot")));
                JsonArray banners = new JsonArray();
                for (Live b : l.subList(0, Math.min(3, l.size())))
                    banners.add(o("id", b.uid, "type", 3, "pic", st.url("img/b" + b.id + ".png"), "title", b.title));
                return lives(put(ok(""), "scoll", banners), l, me, p, 20);
            }
            case "Live.getTrain":
                return lives(ok(""), all(x -> x.train), me, p, 20);
            case "Live.getCountryList":
                return lives(ok(""), running(x -> x.country != null && x.country.code.equalsIgnoreCase(p.get("country")), true), me, p, 20);
            case "Live.getUserList":
                return lives(ok(""), all(x -> x.uid.equals(p.get("uid"))), me, p, 20);
            case "Live.getCountry": {
                JsonArray sets = new JsonArray(), hot = new JsonArray();
                TreeMap<String, JsonArray> byLetter = new TreeMap<>();
                for (Store.Country c : st.countries) byLetter.computeIfAbsent(c.letter, k -> new JsonArray()).add(st.country(c));
                byLetter.forEach((k, v) -> sets.add(o("letter", k, "list", v)));
                for (Live l : running(x -> true, true)) if (hot.size() < 3) hot.add(st.live(l, me, false));
                return put(ok(""), "list", sets, "lives", hot);
            }
            case "Index.getSysmsg": {
                List<JsonObject> l = new ArrayList<>(st.sysmsgs);
                Collections.reverse(l);
                if (me != null) me.sysRead = st.nextSys - 1;
                return page(ok(""), l, m -> m.get("id").getAsString(), m -> m, p, 20);
            }
            case "Index.haveNewSysmsg":
                return put(ok(""), "have_new_msg", me != null && me.sysRead < st.nextSys - 1);
            case "Index.badwords":
                return put(ok(""), "deny", Store.strings(st.deny), "warn", Store.strings(st.warn));
            case "Index.updateVersion": {
                boolean update = latestCode > num(p.get("version_code"), 1);
                return put(ok(""), "version", latestCode + ".0", "version_code", latestCode, "version_desc", "版本 " + latestCode + ".0:修复问题,提升稳定性",
                        "down_url", st.url("download/app-" + latestCode + ".apk"), "is_update", update, "is_update_force", update && forced);
            }
            case "Live.giftList": {
                JsonArray a = new JsonArray();
                for (Store.Gift g : st.gifts) a.add(gift(g));
                return put(ok(""), "list", a, "money", me == null ? "0" : "" + me.money);
            }
            case "Test.pili": {
                Live l = me == null ? null : st.current(me.id);
                return l != null ? st.stream(l.key, l.id) : st.stream(Store.hex(6), "test");
            }
        }
        // everything below needs a signed-in user
        if (me == null) return fail("请先登录");
        switch (action) {
            case "User.editUserInfo": {
                if (!p.getOrDefault("username", "").trim().isEmpty()) me.name = p.get("username").trim();
                if (!p.getOrDefault("head_pic", "").isEmpty()) me.pic = p.get("head_pic");
                if (p.containsKey("signature")) me.sign = p.get("signature");
                return userResult(me, me, "修改成功");
            }
            case "User.doFocus": {
                U u = st.getUser(p.get("uid"));
                if (u == null || u == me) return fail(u == null ? "用户不存在" : "不能关注自己");
                String t = p.getOrDefault("type", "");
                boolean follow = t.equals("1") || !t.equals("0") && !me.focus.contains(u.id);
                if (follow) me.focus.add(u.id);
                else me.focus.remove(u.id);
                return put(ok(follow ? "关注成功" : "已取消关注"), "list", Store.strings(new ArrayList<>(me.focus)));
            }
            case "User.authUser": {
                if (!codeMatches(st.smsCodes.get(p.get("mobile")), p.get("code"))) return fail("验证码错误");
                if (p.getOrDefault("name", "").trim().isEmpty()) return fail("请输入真实姓名");
                st.smsCodes.remove(p.get("mobile"));
                me.realName = p.get("name").trim();
                me.mobile = p.get("mobile");
                me.auth = me.canLive = true;
                return ok("认证成功,现在可以开播了");
            }
            case "User.bindUnionid": {
                String union = p.getOrDefault("unionid", "");
                if (union.isEmpty()) return fail("绑定失败");
                if (st.find(x -> x != me && union.equals(x.unionid)) != null) return fail("该微信已绑定其他账号");
                me.unionid = union;
                return ok("绑定成功");
            }
            case "User.getMoney":
                return put(ok(""), "money", "" + me.money);
            case "Charge.getList": {
                JsonArray a = new JsonArray();
                for (int i = 0; i < st.packs.length; i++) a.add(o("id", "" + i, "money", "" + st.packs[i][0], "price", "¥" + st.packs[i][1]));
                return put(ok(""), "list", a, "money", "" + me.money, "order_type", 1);
            }
            case "Charge.createOrder": {
                int i = num(p.get("goods"), -1);
                if (i < 0 || i >= st.packs.length) return fail("商品不存在");
                Store.Order od = new Store.Order();
                od.id = "wx" + st.nextOrder++ + Store.hex(6);
                od.uid = me.id;
                od.coins = st.packs[i][0];
                st.orders.put(od.id, od);
                String nonce = Store.hex(8), ts = "" + System.currentTimeMillis() / 1000;
                return put(ok(""), "appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", od.id, "package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts, "sign", md5(od.id + nonce + ts).toUpperCase(), "order_id", od.id,
                        "money", "" + st.packs[i][1]);
            }
            case "Forbidden.forbiddenRoomTalk": {
                U u = st.getUser(p.get("uid")), owner = st.getUser(p.get("live_uid"));
                if (u == null || owner == null) return fail("用户不存在");
                if (owner != me) return fail("没有权限");
                boolean black = !"1".equals(p.get("type"));
                if (black) me.black.add(u.id);
                else me.black.remove(u.id);
                Live l = st.current(me.id);
                if (l != null) chat.cmd(l.room, true, "102", me.id, black ? "0" : "1", st.chatUser(u));
                return ok(black ? "已加入黑名单" : "已移出黑名单");
            }
            case "Index.feedback": {
                if (p.getOrDefault("cont", "").trim().isEmpty()) return fail("请输入反馈内容");
                st.feedback.add(o("uid", me.id, "cont", p.get("cont"), "contact", p.get("contact"), "time", System.currentTimeMillis()));
                return ok("感谢您的反馈");
            }
            case "Index.report":
                st.reports.add(o("uid", me.id, "object_id", p.get("object_id"), "object_type", p.get("object_type"), "content", p.get("content"), "type", p.get("type")));
                return ok("举报成功,我们会尽快处理");
            case "Live.chatMessage":
                st.chatLog.add(o("uid", me.id, "from", p.get("hx_from"), "to", p.get("hx_to"), "msg", p.get("msg"), "time", System.currentTimeMillis()));
                return ok("");
            case "Live.focusList":
                return lives(ok(""), running(x -> me.focus.contains(x.uid), false), me, p, 30);
            case "Live.watchUser": {
                Live l = st.live(p.get("live_uid"));
                return l == null ? fail("直播不存在") : users(st.ids(l.viewers), me, p, 20, l.contrib);
            }
            case "Live.incomeList": {
                U h = st.getUser(p.get("uid"));
                if (h == null && st.live(p.get("uid")) != null) h = st.getUser(st.live(p.get("uid")).uid);
                return h == null ? fail("用户不存在") : users(st.ids(Store.ranking(h.contrib)), me, p, 20, h.contrib);
            }
            case "Live.checkTrain":
            case "Live.liveStatus": {
                Live cur = st.current(me.id), train = null;
                for (Live l : all(x -> x.train && x.uid.equals(me.id))) if (train == null) train = l;
                JsonObject r = cur != null ? st.hostLive(cur, me) : train != null ? st.live(train, me, false) : ok("");
                return put(r, "have_train", train != null);
            }
            case "Live.continueTrain": {
                Live train = null;
                for (Live l : all(x -> x.train && x.uid.equals(me.id))) if (train == null) train = l;
                if (train == null) return fail("没有可继续的课程");
                if (!train.live) {
                    Live cur = st.current(me.id);
                    if (cur != null) closeLive(cur);
                    train.live = true;
                    train.created = System.currentTimeMillis();
                }
                return st.hostLive(train, me);
            }
            case "Live.createLive": {
                if (!me.canLive) return fail("您还没有直播权限");
                String pw = p.get("password"), cost = p.getOrDefault("cost", "0");
                int type = num(p.get("live_type"), -1);
                if (type < 0) type = pw != null && !pw.isEmpty() ? 1 : num(cost, 0) > 0 ? 2 : "1".equals(p.get("is_train")) ? 3 : 0;
                if (type != 0 && !me.canTrain) return fail("您还没有开课权限");
                Live cur = st.current(me.id);
                if (cur != null) closeLive(cur);
                Live l = st.newLive(me, p.get("title"), st.locate(p.get("location")), type, pw, cost, p.get("description"));
                return st.hostLive(l, me);
            }
            case "Live.closeLive": {
                Live l = st.live(p.get("live_uid"));
                if (l == null || !l.uid.equals(me.id)) return fail("直播不存在");
                closeLive(l);
                return end(l);
            }
            case "Live.quitLive": {
                Live l = st.live(p.get("live_uid"));
                if (l == null) return fail("直播不存在");
                if (l.viewers.remove(me.id) && l.live) viewersChanged(l);
                return end(l);
            }
            case "Live.addViewer": {
                Live l = st.live(p.get("live_uid"));
                if (l == null) return fail("直播不存在");
                if (!l.live) return put(st.live(l, me, false), "msg", "直播已结束");
                JsonObject no = gate(l, me, p);
                if (no != null) return no;
                if (!me.id.equals(l.uid)) {
                    l.seen.add(me.id);
                    if (l.viewers.add(me.id)) viewersChanged(l);
                }
                return st.live(l, me, true);
            }
            case "Live.addreplay":
            case "Live.getVideo": {
                Live l = null;
                for (Live x : st.lives) if (x.id.equals(p.get("id")) || p.get("url") != null && p.get("url").equals(st.url(x.playback))) l = x;
                if (l == null) for (Live x : all(x -> x.replay() && x.uid.equals(p.get("live_uid")))) if (l == null) l = x;
                if (l == null || !l.replay()) return fail("回放不存在");
                JsonObject no = gate(l, me, p);
                if (no != null) return no;
                if (!me.id.equals(l.uid) && l.seen.add(me.id)) l.views++;
                return st.live(l, me, true);
            }
            case "Live.praise": {
                Live l = st.live(p.get("live_uid"));
                if (l == null) return fail("直播不存在");
                st.getUser(l.uid).praise++;
                return ok("");
            }
            case "Live.gifts": {
                Live l = st.live(p.get("live_uid"));
                Store.Gift g = null;
                for (Store.Gift x : st.gifts) if (x.id.equals(p.get("gift_id"))) g = x;
                if (l == null || !l.live) return fail("直播已结束");
                if (g == null) return fail("礼物不存在");
                if (l.uid.equals(me.id)) return fail("不能给自己送礼物");
                if (me.money < g.price) return put(fail("金币不足,请充值"), "flag", 2, "money", "" + me.money);
                give(me, l, g.price);
                long now = System.currentTimeMillis();
                String[] last = lastGift.get(me.id);
                String combo = l.id + "/" + g.id, mid = last != null && last[0].equals(combo) && now - Long.parseLong(last[2]) < 5000 ? last[1] : Store.hex(8);
                lastGift.put(me.id, new String[]{combo, mid, "" + now});
                String temp = encode(encode(mid + g.id + g.price + g.type + "we are gift"));
                return put(gift(g), "flag", 1, "msg", "赠送成功", "money", "" + me.money, "messageId", mid, "temp", temp,
                        "viewer_text", "送了1个" + g.name, "liver_text", "送给你1个" + g.name, "live_uid", l.uid);
            }
        }
        return null;
    }

    // ---- chat relay (wire contract in the brief)

    synchronized JsonElement chat(String op, Map<String, String> p, String body) throws InterruptedException {
        String user = p.get("user"), room = p.get("room");
        switch (op) {
            case "login": {
                U u = st.find(x -> x.hx.equals(user));
                if (u == null || !u.hxPw.equals(p.get("password")) || removedChat.contains(user)) return o("ok", false, "error", "invalid user or password");
                chatSessions.put(user, chatSessions.getOrDefault(user, 0L) + 1); // a newer login ends the older session: "conflict"
                return o("ok", true, "session", chatSessions.get(user));
            }
            case "join": {
                Live l = st.byRoom(room);
                if (l == null) return o("ok", false, "error", "room not found");
                chat.join(user, room);
                return o("ok", true, "room", o("id", room, "name", l.title, "owner", st.getUser(l.uid).hx));
            }
            case "leave":
                chat.leave(user, room);
                return o("ok", true);
            case "send": {
                JsonObject m = JsonParser.parseString(body).getAsJsonObject();
                String from = ChatHub.str(m, "from"), to = ChatHub.str(m, "to");
                if (from == null || to == null) return o("ok", false, "error", "from and to are required");
                if ("ChatRoom".equals(ChatHub.str(m, "chatType"))) {
                    Live l = st.byRoom(to);
                    if (l == null) return o("ok", false, "error", "room not found");
                    U u = st.find(x -> x.hx.equals(from));
                    if (u != null && (!u.canTalk || st.getUser(l.uid).black.contains(u.id))) return o("ok", false, "error", "forbidden to talk");
                }
                m.remove("seq");
                chat.add(m);
                return o("ok", true, "seq", m.get("seq"), "time", m.get("time"));
            }
            case "poll":
                if (removedChat.contains(user)) return o("error", "removed");
                if (!p.getOrDefault("session", "").isEmpty() && !p.get("session").equals("" + chatSessions.get(user))) return o("error", "conflict");
                return user == null ? o("messages", new JsonArray(), "last", 0)
                        : chat.poll(user, Long.parseLong(p.getOrDefault("after", "0")), Math.min(25000, num(p.get("wait"), 0)));
        }
        return null;
    }

    /** Plain-HTTP controls: a=login|talk (uid, v=0/1), close (uid), pay (order), version (code, forced), sms (mobile), sysmsg (text). */
    private JsonElement admin(Map<String, String> p) {
        String uid = p.get("uid");
        boolean v = "1".equals(p.get("v"));
        switch (p.getOrDefault("a", "")) {
            case "login": setCanLogin(uid, v); break;
            case "talk": setCanTalk(uid, v); break;
            case "close": forceCloseLive(uid); break;
            case "pay": return o("ok", payOrder(p.get("order")));
            case "version": setLatestVersion(num(p.get("code"), 1), "1".equals(p.get("forced"))); break;
            case "sms": return o("ok", true, "code", lastSmsCode(p.get("mobile")));
            case "sysmsg": addSysMsg(p.get("text")); break;
            default: return null;
        }
        return o("ok", true);
    }
}
