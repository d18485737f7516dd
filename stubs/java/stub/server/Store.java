// Stand-in for the app's API server: its in-memory state (users, lives, gifts, countries, ...) and JSON shapes.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

/** Plain records plus the lookups and the JSON each result/entity class of the app reads. */
class Store {
    static class U {
        String id, name, pic, sign = "", mobile, hx, hxPw, key, pfId, pfType, unionid, realName;
        int money, income, praise, sysRead;
        long liveMs;
        boolean auth, canLive, canTalk = true, canLogin = true, canTrain, isNew;
        final Set<String> focus = new LinkedHashSet<>(), black = new LinkedHashSet<>();
        final Map<String, Integer> contrib = new HashMap<>(); // giver id -> coins given to this host
    }

    static class Live {
        String id, uid, title, room, password, cost = "0", desc = "", playback, key;
        int type, income, views; // type: 0 public live, 1 password, 2 paid, 3 free course
        long created, ended;
        boolean live, train;
        Country country;
        final Set<String> viewers = new LinkedHashSet<>(), seen = new LinkedHashSet<>(), granted = new HashSet<>();
        final Map<String, Integer> contrib = new HashMap<>();
        boolean replay() { return !live && playback != null; }
    }

    static class Country {
        final String code, name, letter; final double[] box; // lat min/max, lon min/max
        Country(String code, String name, String letter, double... box) { this.code = code; this.name = name; this.letter = letter; this.box = box; }
    }

    static class Gift {
        final String id, name; final int price, type;
        Gift(String id, String name, int price, int type) { this.id = id; this.name = name; this.price = price; this.type = type; }
    }

    static class Order { String id, uid; int coins; boolean paid; }

    static final Country NOWHERE = new Country("", "", "");
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RND = new SecureRandom();

    String base = "";
    /** The chat clock: a live's "now" never exceeds the time of a later chat message (LiveFragment drops msgTime < now). */
    java.util.function.LongSupplier clock = System::currentTimeMillis;
    int nextUser = 10001, nextLive = 50001, nextSys = 1, nextOrder = 1;
    final Map<String, U> users = new LinkedHashMap<>();
    final List<Live> lives = new ArrayList<>();
    final List<Country> countries = new ArrayList<>();
    final List<Gift> gifts = new ArrayList<>();
    final List<JsonObject> sysmsgs = new ArrayList<>(); // newest last
    final int[][] packs = {{60, 6}, {300, 30}, {980, 98}, {2980, 298}}; // coins, yuan
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final List<String> deny = new ArrayList<>(Arrays.asList("fuck", "赌博", "色情")), warn = new ArrayList<>(Arrays.asList("微信号", "加我"));
    final List<JsonObject> feedback = new ArrayList<>(), reports = new ArrayList<>(), chatLog = new ArrayList<>();

    static JsonObject o(Object... kv) { return put(new JsonObject(), kv); }

    /** Adds key/value pairs; values go through Gson (JsonElements as they are, null as JSON null). */
    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", RND.nextInt(256)));
        return sb.toString();
    }

    static String code4() { return String.format("%04d", RND.nextInt(10000)); }

    void seed() {
        countries.addAll(Arrays.asList(new Country("KR", "韩国", "H", 33, 39, 124, 131), new Country("JP", "日本", "R", 24, 46, 129, 146),
                new Country("TH", "泰国", "T", 5, 21, 97, 106), new Country("CN", "中国", "Z", 18, 54, 73, 135),
                new Country("US", "美国", "M", 24, 50, -125, -66), new Country("FR", "法国", "F", 41, 51, -5, 10),
                new Country("GB", "英国", "Y", 49, 59, -8, 2)));
        String[][] g = {{"玫瑰", "1"}, {"棒棒糖", "2"}, {"啤酒", "5"}, {"蛋糕", "10"}, {"钻戒", "50"}, {"跑车", "100"}, {"游艇", "200"}, {"火箭", "500"}};
        for (int i = 0; i < g.length; i++) gifts.add(new Gift("" + (i + 1), g[i][0], Integer.parseInt(g[i][1]), i == 7 ? 1 : 0));
        U alice = newUser("Alice", "13800000001"), bob = newUser("Bob", "13800000002"), carol = newUser("Carol", "13800000003");
        U dave = newUser("Dave", "13800000004"), eve = newUser("Eve", "13800000005");
        for (U h : new U[]{alice, bob, carol}) { h.auth = h.canLive = h.canTrain = true; h.sign = "欢迎来看我的直播"; h.money = 200; }
        dave.money = 1000; eve.money = 5;
        for (U u : users.values()) {
            u.isNew = false;
            u.hxPw = "pw" + u.id; // fixed chat passwords for the seed users, so a second chat client can sign in directly
        }
        dave.focus.add(alice.id); alice.focus.add(bob.id); eve.focus.add(alice.id);
        alice.black.add(eve.id);
        long now = System.currentTimeMillis();
        Live l = newLive(alice, "东京街头夜景", country("JP"), 0, null, "0", ""); l.created = now - 20 * 60000;
        l = newLive(bob, "摄影入门课", country("FR"), 1, "1234", "0", "讲解构图与曝光"); l.created = now - 10 * 60000;
        l = newLive(carol, "泰语速成课", country("TH"), 2, null, "10", "付费课程,十分钟学会问路");
        past(newLive(alice, "上海外滩漫步", country("CN"), 0, null, "0", ""), 1);
        past(newLive(bob, "旧金山一日游", country("US"), 1, "1234", "0", "密码回放"), 2);
        past(newLive(carol, "泰语第一课", country("TH"), 3, null, "0", "免费试听"), 3);
        sysmsg(0, "欢迎来到直播,请遵守社区公约", null);
        sysmsg(0, "直播认证已开放,完成认证即可开播", null);
        sysmsg(2, "新版礼物火箭上线了", "http://static.example/common/live_agreement.html");
        for (U u : users.values()) u.sysRead = 0;
    }

    U newUser(String name, String mobile) {
        U u = new U();
        u.id = "" + nextUser++;
        u.name = name == null || name.isEmpty() ? "用户" + u.id : name;
        u.mobile = mobile;
        u.pic = "img/u" + u.id + ".png";
        u.hx = "hx" + u.id;
        u.hxPw = hex(4);
        u.key = hex(8);
        u.isNew = true;
        users.put(u.id, u);
        return u;
    }

    Live newLive(U host, String title, Country c, int type, String password, String cost, String desc) {
        Live l = new Live();
        l.id = "" + nextLive++;
        l.uid = host.id;
        l.title = title == null || title.isEmpty() ? host.name + "的直播" : title;
        l.room = "room" + l.id;
        l.key = hex(6);
        l.country = c;
        l.type = type;
        l.train = type != 0;
        l.password = password;
        l.cost = cost == null || cost.isEmpty() ? "0" : cost;
        l.desc = desc == null ? "" : desc;
        l.live = true;
        l.created = System.currentTimeMillis();
        lives.add(l);
        return l;
    }

    void close(Live l, long at) {
        if (l.live) getUser(l.uid).liveMs += Math.max(0, at - l.created);
        l.live = false;
        l.ended = at;
        l.playback = "hls/" + l.key + ".m3u8";
        l.views = Math.max(l.views, l.seen.size());
        l.viewers.clear();
    }

    private void past(Live l, int days) {
        long at = System.currentTimeMillis() - days * 86400000L;
        l.created = at - 1800000;
        close(l, at);
    }

    JsonObject sysmsg(int type, String text, String url) {
        JsonObject m = o("id", "" + nextSys++, "type", type, "text", text, "url", url, "pic", null,
                "time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        sysmsgs.add(m);
        return m;
    }

    U getUser(String id) { return id == null ? null : users.get(id); }

    U find(java.util.function.Predicate<U> p) {
        for (U u : users.values()) if (p.test(u)) return u;
        return null;
    }

    Country country(String code) {
        for (Country c : countries) if (c.code.equalsIgnoreCase(code)) return c;
        return null;
    }

    /** location is "lat,lon" as the app sends it (or a country code/name). */
    Country locate(String location) {
        if (location == null) return NOWHERE;
        for (Country c : countries) if (c.code.equalsIgnoreCase(location) || c.name.equals(location)) return c;
        try {
            String[] s = location.split(",");
            double lat = Double.parseDouble(s[0].trim()), lon = Double.parseDouble(s[1].trim());
            for (Country c : countries) if (lat >= c.box[0] && lat <= c.box[1] && lon >= c.box[2] && lon <= c.box[3]) return c;
        } catch (RuntimeException ignored) {
        }
        return NOWHERE;
    }

    /** The host's running live. */
    Live current(String uid) {
        for (Live l : lives) if (l.live && l.uid.equals(uid)) return l;
        return null;
    }

    /** A live by live_id, else the host's running or latest live (the app sends either as live_uid). */
    Live live(String idOrUid) {
        if (idOrUid == null) return null;
        Live last = null;
        for (Live l : lives) {
            if (l.id.equals(idOrUid)) return l;
            if (l.uid.equals(idOrUid) && (last == null || !last.live)) last = l;
        }
        return last;
    }

    Live byRoom(String room) {
        for (Live l : lives) if (l.live && l.room.equals(room)) return l;
        return null;
    }

    List<U> fans(U u) {
        List<U> r = new ArrayList<>();
        for (U f : users.values()) if (f.focus.contains(u.id)) r.add(f);
        return r;
    }

    List<U> ids(Collection<String> ids) {
        List<U> r = new ArrayList<>();
        for (String id : ids) if (users.containsKey(id)) r.add(users.get(id));
        return r;
    }

    /** Givers sorted by coins given, most first. */
    static List<String> ranking(Map<String, Integer> contrib) {
        List<String> r = new ArrayList<>(contrib.keySet());
        r.sort((a, b) -> contrib.get(b) - contrib.get(a));
        return r;
    }

    String url(String path) { return path == null || path.startsWith("http") ? path : base + path; }

    JsonObject country(Country c) {
        return o("code", c.code, "name", c.name, "pic", c.code.isEmpty() ? null : url("img/c_" + c.code + ".png"));
    }

    /** User JSON as entity.User reads it; private fields only for the user itself. */
    JsonObject user(U u, U me) {
        boolean self = me != null && me.id.equals(u.id);
        JsonArray cs = new JsonArray();
        Set<String> done = new HashSet<>();
        for (Live l : lives) if (l.uid.equals(u.id) && l.country != null && !l.country.code.isEmpty() && done.add(l.country.code)) cs.add(country(l.country));
        Live cur = current(u.id);
        long ms = u.liveMs + (cur == null ? 0 : System.currentTimeMillis() - cur.created);
        JsonObject o = o("id", u.id, "username", u.name, "head_pic", url(u.pic), "head_pic_big", url(u.pic), "signature", u.sign,
                "fans_num", fans(u).size(), "focus_num", u.focus.size(), "has_live_country", cs, "live_all_dur", ms / 60000 + "分钟",
                "is_live", cur != null, "is_focus", me != null && me.focus.contains(u.id), "is_black", me != null && me.black.contains(u.id),
                "income", u.income, "received_prasie_num", "" + u.praise, "auth", u.auth, "can_live", u.canLive, "can_talk", u.canTalk,
                "can_login", u.canLogin, "can_train", u.canTrain, "is_bind_weixin", u.unionid != null, "is_new", u.isNew);
        if (self) put(o, "mobile", u.mobile, "money", u.money, "accesskey", u.key, "hx_username", u.hx, "hx_password", u.hxPw, "pf_id", u.pfId);
        return o;
    }

    /** The three-field user JSON that chat messages and the rank command carry. */
    JsonObject chatUser(U u) {
        return o("extUserInfoUid", u.id, "extUserInfoNickName", u.name, "extUserInfoHeadPicSrc", url(u.pic));
    }

    JsonArray top(Map<String, Integer> contrib, int n) {
        JsonArray a = new JsonArray();
        for (String id : ranking(contrib)) if (a.size() < n && users.containsKey(id)) a.add(chatUser(users.get(id)));
        return a;
    }

    /** Live JSON as entity.LiveInfo reads it. */
    JsonObject live(Live l, U me, boolean detail) {
        U h = getUser(l.uid);
        String play = l.live ? "rtmp://127.0.0.1:1935/live/" + l.key : url(l.playback);
        JsonObject o = o("flag", 1, "live_id", l.id, "uid", l.uid, "live_uid", l.uid, "title", l.title,
                "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(l.created)), "pic", url("img/l" + l.id + ".png"),
                "room_id", l.room, "is_live", l.live, "is_replay", l.replay(), "is_train", l.train, "live_type", l.type, "cost", l.cost,
                "description", l.desc, "viewer_num", l.live ? l.viewers.size() : l.views, "income", h.income, "url", play, "play_url", play,
                "playback_url", url(l.playback), "country", country(l.country == null ? NOWHERE : l.country), "user", user(h, me),
                "is_black", me != null && h.black.contains(me.id), "can_play", true, "now", clock.getAsLong(), "msg", "");
        if (detail) {
            JsonArray sys = new JsonArray();
            sys.add(o("id", "0", "type", 0, "text", "欢迎来到" + h.name + "的直播间,请文明发言"));
            o.add("sysmsg", sys);
            JsonArray top = new JsonArray();
            for (String id : ranking(h.contrib)) if (top.size() < 3) top.add(put(user(users.get(id), me), "contribution", "" + h.contrib.get(id)));
            o.add("top", top);
        }
        return o;
    }

    /** Stream JSON for the host's streamer; also handed out as the string streamString. */
    JsonObject stream(String key, String title) {
        String rtmp = "127.0.0.1:1935";
        return o("id", "z1.live." + key, "title", title, "hub", "live", "publishKey", key, "publishSecurity", "static", "disabled", false,
                "publishUrl", "rtmp://" + rtmp + "/live/" + key,
                "hosts", o("publish", o("rtmp", rtmp), "live", o("rtmp", rtmp, "hls", base), "playback", o("hls", base)));
    }

    JsonObject hostLive(Live l, U me) {
        JsonObject s = stream(l.key, l.id), o = live(l, me, true);
        o.add("stream", s);
        o.add("streamString", new JsonPrimitive(s.toString()));
        return o;
    }

    static JsonElement strings(List<String> l) {
        JsonArray a = new JsonArray();
        for (String s : l) a.add(s);
        return a;
    }
}
