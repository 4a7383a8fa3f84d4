// Replacement: the app's API server; plain com.sun.net.httpserver on 127.0.0.1 and the port of AppConfig.API_HOST.
package com.fc.facechat.server;

import com.fc.facechat.AppConfig;
import com.fc.facechat.server.ApiState.Room;
import com.fc.facechat.server.ApiState.User;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    interface Route {
        Object answer(Req r) throws Exception;
    }

    /** A raw reply: a file or a page. */
    static final class Raw {
        final byte[] data;
        final String type;

        Raw(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    /** One request: query, form or multipart fields in one map, uploaded files apart. */
    final class Req {
        final String path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        byte[] body;

        Req(HttpExchange ex) throws IOException {
            URI uri = ex.getRequestURI();
            path = uri.getPath().substring(1);
            parse(uri.getRawQuery());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            body = out.toByteArray();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data")) {
                String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
                for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                    int end = part.indexOf("\r\n\r\n");
                    Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                    if (end < 0 || !name.find()) continue;
                    byte[] value = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                    if (part.substring(0, end).contains("filename=")) files.put(name.group(1), value);
                    else p.put(name.group(1), new String(value, StandardCharsets.UTF_8));
                }
            }
        }

        private void parse(String query) throws IOException {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        String get(String key) {
            return p.getOrDefault(key, "");
        }

        long num(String key, long def) {
            return get(key).matches("-?\\d+") ? Long.parseLong(get(key)) : def;
        }

        /** The old PHP endpoints send one field holding a JSON object. */
        JsonObject json(String field) {
            return JsonParser.parseString(get(field)).getAsJsonObject();
        }

        /** The user this device signed in as, by the common param deviceId every request carries. */
        User me() {
            return s.users.get(s.devices.get(get("deviceId")));
        }

        User user(String key) {
            return get(key).isEmpty() ? me() : s.users.get(get(key));
        }

        Room room(String key) {
            return s.rooms.get((int) num(key, -1));
        }

        <T> List<T> page(List<T> list, String sizeKey) {
            int size = (int) num(sizeKey, 20), from = (int) Math.min(list.size(), (num("page", 1) - 1) * size);
            return list.subList(Math.max(0, from), Math.min(list.size(), Math.max(0, from) + size));
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static ApiServer instance;
    public static ApiState state;
    private final HttpServer server;
    private final ApiState s = new ApiState();
    private final Map<String, Route> routes = new HashMap<>();

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("API server on " + AppConfig.API_HOST);
    }

    /** Starts the server with fresh state; does nothing while it runs. */
    public static synchronized void start() throws IOException {
        if (instance == null) {
            instance = new ApiServer();
            state = instance.s;
        }
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            instance = null;
        }
    }

    private ApiServer() throws IOException {
        routes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(AppConfig.API_HOST).getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange ex) throws IOException {
        Object reply;
        int code = 200;
        try {
            Req r = new Req(ex);
            Route route = routes.get(r.path.startsWith("files/") ? "files/" : r.path);
            reply = route == null ? null : route.answer(r);
        } catch (Exception e) {
            reply = fail(e.toString());
            code = 500;
        }
        if (reply == null) {
            reply = fail("not found");
            code = 404;
        }
        Raw raw = reply instanceof Raw ? (Raw) reply
                : new Raw(GSON.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(code, raw.data.length);
        OutputStream out = ex.getResponseBody();
        out.write(raw.data);
        out.close();
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object... pairs) {
        Map<String, Object> m = map("status", "success");
        m.putAll(map(pairs));
        return m;
    }

    static Map<String, Object> fail(String desc) {
        return map("status", "fail", "desc", desc);
    }

    // the old PHP server's envelope
    static Map<String, Object> code(int code, Object data) {
        return data == null ? map("code", code) : map("code", code, "data", data);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores an uploaded file; returns its path under API_HOST. */
    String store(byte[] data, String name) {
        String id = s.nextFile++ + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        s.files.put(id, data);
        return "files/" + id;
    }

    Raw file(String path) {
        String id = path.replace(AppConfig.API_HOST, "").replaceFirst("^/?files/", "");
        byte[] data = s.files.get(id);
        String type = URLConnection.guessContentTypeFromName(id);
        return data == null ? null : new Raw(data, type == null ? "application/octet-stream" : type);
    }

    Map<String, Object> users(String key, List<User> list, Req r) {
        return ok(key, s.json(r.page(list, "page_count"), r.me()));
    }

    Object live(Req r) {
        User me = r.me();
        List<Object> lives = new ArrayList<>();
        List<Room> rooms = new ArrayList<>(s.rooms.values());
        Collections.reverse(rooms);
        List<User> followees = s.followees(me == null ? "" : me.id);
        for (Room room : rooms) {
            if (s.visible(room, me) && (r.path.equals("live/list") || followees.contains(s.users.get(room.host)))) {
                lives.add(s.live(room, me));
            }
        }
        return ok("data", r.page(lives, "page_count"), "banners", s.seed.get("banners"));
    }

    Object sendGift(Req r) {
        User from = r.me();
        JsonObject gift = s.gift(r.get("gift_id"));
        long count = r.num("count", 1);
        if (from == null || gift == null) return fail("no such user or gift");
        long cost = gift.get("price").getAsLong() * count, tickets = gift.get("ticket").getAsLong() * count;
        if (from.diamond < cost) return fail("diamond not enough");
        from.diamond -= cost;
        from.spent += cost;
        from.contributeTicket += tickets;
        Room room = r.room("room_id");
        User to = room != null ? s.users.get(room.host) : s.users.get(r.get("to_uid"));
        if (room != null) {
            room.ticket += tickets;
            room.contributions.merge(from.id, tickets, Long::sum);
        }
        if (to != null) {
            to.ticket += tickets;
            to.totalTicket += tickets;
            s.contributions.computeIfAbsent(to.id, k -> new HashMap<>()).merge(from.id, tickets, Long::sum);
        }
        return ok("diamond", from.diamond);
    }

    // receiver -> ranked contributors; with room, each row is {room_contribute_ticket, user}
    Object contributors(Map<String, Long> given, Req r, boolean room) {
        List<Map.Entry<String, Long>> ranked = new ArrayList<>(given.entrySet());
        ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, Long> e : r.page(ranked, "page_count")) {
            Map<String, Object> user = s.json(s.users.get(e.getKey()), r.me());
            if (room) {
                rows.add(map("room_contribute_ticket", e.getValue(), "user", user));
            } else {
                user.put("total_ticket", String.valueOf(e.getValue()));
                rows.add(user);
            }
        }
        return ok("users", rows);
    }

    private void routes() {
        Map<String, Route> m = routes;
        m.put("app/start", r -> ok("system_timestamp", ApiState.now(), "start_image", s.seed.get("start_image")));
        m.put("app/init", r -> ok("system_timestamp", ApiState.now(), "switch", s.seed.get("switch"), "version_info", s.seed.get("version_info")));
        m.put("protocol.html", r -> new Raw(s.seed.get("protocol").getAsString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8"));
        m.put("files/", r -> file(r.path));
        m.put("image_get.php", r -> file(r.get("imagepath")));
        m.put("upload", r -> ok("url", AppConfig.API_HOST + store(r.body, r.get("name"))));
        m.put("upload/sign", r -> r.me() == null ? fail("not signed in") : ok("sign", md5(r.get("guid") + ":" + r.get("file_id"))));
        // the push client id is sent to the API root
        m.put("", r -> {
            s.pushClients.put(r.get("device_id"), r.get("client_id"));
            return ok();
        });

        m.put("user/login", r -> {
            if (r.get("openid").isEmpty()) return fail("no openid");
            String key = r.get("source") + ":" + r.get("openid");
            User u = s.users.get(s.logins.get(key));
            if (u == null) {
                u = s.newUser();
                s.logins.put(key, u.id);
            }
            s.devices.put(r.get("deviceId"), u.id);
            return ok("user", s.json(u, u), "sig", md5("sig:" + u.id));
        });
        m.put("user/logout", r -> {
            User me = r.me();
            if (me == null) return fail("not signed in");
            s.devices.values().removeIf(me.id::equals);
            return ok();
        });
        m.put("user/info", r -> {
            User u = r.user(r.get("uid").isEmpty() ? "follow_id" : "uid");
            if (u == null) return fail("no such user");
            Map<String, Object> user = s.json(u, r.me());
            user.put("status", "success");
            return user;
        });
        m.put("user/batch", r -> {
            List<Object> list = new ArrayList<>();
            for (String id : r.get("uids").split(",")) {
                if (s.users.containsKey(id)) list.add(s.json(s.users.get(id), r.me()));
            }
            return ok("results", list);
        });
        m.put("user/update", r -> {
            User me = r.me();
            if (me == null) return fail("not signed in");
            if (r.p.containsKey("nickname")) me.nickname = r.get("nickname");
            if (r.p.containsKey("gender")) me.gender = r.get("gender").equals("1") ? "男" : "女";
            if (r.p.containsKey("area")) me.area = r.get("area");
            if (r.p.containsKey("desc")) me.desc = r.get("desc");
            if (!r.get("thumb_url").isEmpty()) me.logo = me.poster = r.get("thumb_url");
            return ok("user", s.json(me, me));
        });
        m.put("user/level", r -> {
            User me = r.me();
            if (me == null) return fail("not signed in");
            int level = ApiState.level(me.spent);
            // each level's experience is what reaching it takes
            return ok("current_level_info", map("grade", level, "experience", ApiState.threshold(level)),
                    "next_level_info", map("grade", level + 1, "experience", ApiState.threshold(level + 1)),
                    "current_experience", me.spent);
        });
        m.put("user/follow", r -> {
            User me = r.me(), u = s.users.get(r.get("follow_id"));
            if (me == null || u == null || me == u) return fail("cannot follow");
            s.follows.computeIfAbsent(me.id, k -> new LinkedHashMap<>()).put(u.id, ApiState.now());
            return ok();
        });
        m.put("user/unfollow", r -> {
            User me = r.me();
            if (me == null) return fail("not signed in");
            s.follows.getOrDefault(me.id, new HashMap<>()).remove(r.get("follow_id"));
            return ok();
        });
        m.put("user/followees", r -> users("results", s.followees(r.user("uid").id), r));
        m.put("user/followers", r -> users("results", s.followers(r.user("uid").id), r));
        m.put("user/friends", r -> {
            List<User> friends = s.followees(r.user("uid").id);
            friends.retainAll(s.followers(r.user("uid").id));
            return users("friends", friends, r);
        });
        m.put("user/search", r -> {
            List<User> found = new ArrayList<>();
            for (User u : s.users.values()) {
                if (u.id.equals(r.get("keyword")) || !r.get("keyword").isEmpty() && u.nickname.contains(r.get("keyword"))) found.add(u);
            }
            return users("results", found, r);
        });
        m.put("user/contributors", r -> contributors(s.contributions.getOrDefault(r.user("uid").id, new HashMap<>()), r, false));
        m.put("message/followers", r -> {
            User me = r.me();
            if (me == null) return fail("not signed in");
            List<Object> data = new ArrayList<>();
            for (User u : r.page(s.followers(me.id), "count")) {
                data.add(map("user", s.json(u, me), "is_followed", s.following(me, u), "followed_at", s.follows.get(u.id).get(me.id)));
            }
            return ok("data", data);
        });

        m.put("live/list", this::live);
        m.put("live/attention", this::live);
        m.put("room/create", r -> {
            User me = r.me();
            if (me == null) return fail("not signed in");
            for (Room old : s.rooms.values()) old.closed |= old.host.equals(me.id);
            Room room = new Room();
            room.id = s.nextRoom++;
            room.host = me.id;
            room.title = r.get("room_name");
            room.secret = r.get("is_secret").equals("1");
            room.secretUids = r.get("secret_uids");
            s.rooms.put(room.id, room);
            Map<String, Object> live = s.live(room, me);
            live.put("status", "success");
            return live;
        });
        m.put("room/chat", r -> {
            Room room = r.room("room_id");
            if (room == null) return fail("no such room");
            room.chatId = r.get("chat_id");
            return ok();
        });
        m.put("room/exit", r -> {
            Room room = r.room("room_id");
            User me = r.me();
            if (room == null || me == null) return fail("no such room");
            if (room.host.equals(me.id)) room.closed = true;
            room.members.remove(me.id);
            room.memberCount = room.members.size();
            return ok();
        });
        m.put("room/stats", r -> {
            Room room = r.room("room_id");
            if (room == null) return fail("no such room");
            room.stats = new HashMap<>(r.p);
            room.memberCount = (int) r.num("member_count", room.memberCount);
            room.love = Math.max(room.love, r.num("love_count", 0));
            return ok();
        });
        m.put("room/stream", r -> {
            Room room = r.room("room_id");
            if (room == null) return fail("no such room");
            room.rtmp = r.get("rtmp_url");
            room.hls = r.get("hls_url");
            return ok();
        });
        m.put("room/members", r -> {
            Room room = r.room("room_id");
            if (room == null) return fail("no such room");
            List<User> members = new ArrayList<>();
            for (String id : room.members) members.add(s.users.get(id));
            return ok("data", s.json(members, r.me()));
        });
        m.put("room/contributors", r -> {
            Room room = r.room("room_id");
            return room == null ? fail("no such room") : contributors(room.contributions, r, true);
        });
        m.put("gift/list", r -> ok("results", s.seed.get("gifts")));
        m.put("gift/send", this::sendGift);
        m.put("share/record", r -> {
            User me = r.me();
            s.shares.add(map("uid", me == null ? "" : me.id, "type", r.get("type")));
            return ok();
        });

        m.put("pay/packages", r -> ok("results", s.seed.get("packages")));
        m.put("pay/order", r -> {
            User me = r.me();
            if (me == null) return fail("not signed in");
            JsonObject wx = s.seed.getAsJsonObject("wx");
            int id = s.nextOrder++;
            String prepay = "wx" + md5("order:" + id + ":" + me.id).substring(0, 24), nonce = md5(prepay).substring(0, 16);
            String params = "appid=" + wx.get("appid").getAsString() + "&partnerid=" + wx.get("partnerid").getAsString()
                    + "&prepayid=" + prepay + "&noncestr=" + nonce + "&timestamp=" + ApiState.now() + "&package=Sign%3DWXPay";
            s.orders.add(map("uid", me.id, "amount", r.num("amount", 0), "prepay_id", prepay));
            return ok("data", map("order_id", id, "prepay_id", prepay, "pay_params", params + "&sign=" + md5(params).toUpperCase()));
        });
        m.put("withdraw/rate", r -> {
            User me = r.me();
            if (me == null) return fail("not signed in");
            return ok("money", Math.min(r.num("ticket", me.ticket), me.ticket) / s.seed.get("tickets_per_yuan").getAsDouble());
        });
        m.put("withdraw/apply", r -> {
            User me = r.me();
            long amount = r.num("amount", 0), tickets = amount * s.seed.get("tickets_per_yuan").getAsLong();
            if (me == null || amount <= 0) return fail("金额有误");
            if (me.ticket < tickets) return fail("余额不足");
            me.ticket -= tickets;
            s.withdrawals.add(map("uid", me.id, "money", amount, "status", "审核中", "withdraw_time", ApiState.now(),
                    "name", r.get("name"), "alipay_acccount", r.get("account")));
            return ok("desc", "提现申请已提交");
        });
        m.put("withdraw/records", r -> {
            User me = r.me();
            if (me == null) return fail("not signed in");
            List<Map<String, Object>> mine = new ArrayList<>();
            long total = 0;
            for (Map<String, Object> w : s.withdrawals) {
                if (w.get("uid").equals(me.id)) {
                    mine.add(0, w);
                    total += (Long) w.get("money");
                }
            }
            return ok("total", total, "results", r.page(mine, "page_count"));
        });

        // the old PHP server: a form field holding JSON, replies {"code":200,...}
        m.put("enter_room.php", r -> member(r.json("viewerdata"), true));
        m.put("room_withdraw.php", r -> member(r.json("viewerout"), false));
        m.put("live_close.php", r -> {
            Room room = s.rooms.get(r.json("closedata").get("roomnum").getAsInt());
            if (room == null) return code(404, null);
            room.closed = true;
            return code(200, null);
        });
        m.put("live_addpraise.php", r -> {
            JsonObject j = r.json("praisedata");
            Room room = s.rooms.get(j.get("roomnum").getAsInt());
            if (room == null) return code(404, null);
            room.love += j.get("addnum").getAsLong();
            return code(200, null);
        });
        m.put("test_user_getinfobatch.php", r -> {
            Room room = s.rooms.get(r.json("data").get("roomnum").getAsInt());
            if (room == null) return code(404, null);
            List<Object> data = new ArrayList<>();
            List<String> ids = new ArrayList<>(room.members);
            ids.add(0, room.host);
            for (String id : ids) {
                User u = s.users.get(id);
                if (u != null) data.add(map("userphone", u.id, "username", u.nickname, "headimagepath", u.logo));
            }
            return code(200, data);
        });
        m.put("live_create.php", r -> {
            JsonObject j = r.json("livedata");
            Room room = s.rooms.get(j.get("roomnum").getAsInt());
            if (room == null) {
                if (!s.users.containsKey(j.get("userphone").getAsString())) return code(404, null);
                room = new Room();
                room.id = j.get("roomnum").getAsInt();
                room.host = j.get("userphone").getAsString();
                s.rooms.put(room.id, room);
            }
            room.title = j.get("livetitle").getAsString();
            room.chatId = j.get("groupid").getAsString();
            for (byte[] cover : r.files.values()) room.cover = store(cover, ".jpg");
            return code(200, null);
        });
        m.put("replay_create.php", r -> {
            JsonObject j = r.json("replaydata");
            User u = s.users.get(j.get("userphone").getAsString());
            Room room = s.rooms.get(j.get("roomnum").getAsInt());
            String cover = room == null ? "" : room.cover;
            for (byte[] data : r.files.values()) cover = store(data, ".jpg");
            s.replays.add(map("programid", j.get("roomnum").getAsInt(), "subject", j.get("livetitle").getAsString(),
                    "username", u == null ? "" : u.nickname, "userphone", j.get("userphone").getAsString(),
                    "headimagepath", u == null ? "" : u.logo, "groupid", j.get("groupid").getAsString(), "coverimagepath", cover,
                    "viewernum", room == null ? 0 : room.memberCount, "praisenum", room == null ? 0 : room.love,
                    "replayid", j.get("replayid").getAsString(), "duration", j.get("duration").getAsString(), "time", ApiState.now()));
            return code(200, null);
        });
        m.put("replay_getbytime.php", r -> {
            long limit = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.json("replaydata").get("timeLimit").getAsString()).getTime() / 1000;
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> replay : s.replays) {
                if ((Long) replay.get("time") <= limit) data.add(0, replay);
            }
            return code(200, data);
        });
        m.put("live_forcastcreate.php", r -> {
            JsonObject j = r.json("forcastdata");
            String cover = "";
            for (byte[] data : r.files.values()) cover = store(data, ".jpg");
            long start = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss").parse(j.get("starttime").getAsString()).getTime() / 1000;
            s.forecasts.add(map("livetitle", j.get("livetitle").getAsString(), "userphone", j.get("userphone").getAsString(),
                    "starttime", start, "cover", cover));
            return code(200, null);
        });
    }

    Object member(JsonObject j, boolean enter) {
        Room room = s.rooms.get(j.get("roomnum").getAsInt());
        String uid = j.get("userphone").getAsString();
        if (room == null || !s.users.containsKey(uid)) return code(404, null);
        if (enter) room.members.add(uid);
        else room.members.remove(uid);
        room.memberCount = room.members.size();
        return code(200, null);
    }
}
