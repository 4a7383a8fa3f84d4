// Replacement: the API server's in-memory state, seeded from seed.json on the class path, and the JSON of its entities.
package com.fc.facechat.server;

import com.fc.facechat.AppConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApiState {

    public static class User {
        public String id, nickname, logo, poster, gender, area, desc;
        public long diamond, ticket, totalTicket, contributeTicket, spent;
    }

    public static class Room {
        public int id;
        public String host, chatId = "", title = "", cover = "", rtmp = "", hls = "", secretUids = "";
        public boolean secret, closed;
        public long love, ticket;
        public int memberCount;
        public final Set<String> members = new LinkedHashSet<>();
        public final Map<String, Long> contributions = new HashMap<>();
        public Map<String, String> stats = new HashMap<>();
    }

    public final JsonObject seed;
    public final Map<String, User> users = new LinkedHashMap<>();
    // source:openid -> uid; guid or device id -> uid
    public final Map<String, String> logins = new HashMap<>(), devices = new HashMap<>();
    // follower -> (followee -> since); receiver -> (sender -> tickets)
    public final Map<String, Map<String, Long>> follows = new HashMap<>(), contributions = new HashMap<>();
    public final Map<Integer, Room> rooms = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> pushClients = new HashMap<>();
    public final List<Map<String, Object>> orders = new ArrayList<>(), withdrawals = new ArrayList<>(),
            forecasts = new ArrayList<>(), replays = new ArrayList<>(), shares = new ArrayList<>();
    int nextUser = 10001, nextRoom = 1001, nextFile = 1, nextOrder = 1;

    ApiState() {
        seed = absolute(JsonParser.parseReader(new InputStreamReader(
                ApiState.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8))).getAsJsonObject();
        for (Map.Entry<String, JsonElement> image : seed.getAsJsonObject("images").entrySet()) {
            files.put(image.getKey(), Base64.getDecoder().decode(image.getValue().getAsString()));
        }
    }

    // "~/x" in the seed stands for API_HOST + "x"
    private static JsonElement absolute(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsString().startsWith("~/")) {
            return new JsonPrimitive(AppConfig.API_HOST + e.getAsString().substring(2));
        }
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(absolute(entry.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, absolute(array.get(i)));
            }
        }
        return e;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    User newUser() {
        JsonObject d = seed.getAsJsonObject("new_user");
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.nickname = "用户" + u.id;
        u.logo = u.poster = d.get("logo").getAsString();
        u.gender = d.get("gender").getAsString();
        u.area = d.get("area").getAsString();
        u.desc = d.get("desc").getAsString();
        u.diamond = d.get("diamond").getAsLong();
        users.put(u.id, u);
        return u;
    }

    JsonObject gift(String id) {
        for (JsonElement g : seed.getAsJsonArray("gifts")) {
            if (g.getAsJsonObject().get("id").getAsString().equals(id)) return g.getAsJsonObject();
        }
        return null;
    }

    boolean following(User follower, User followee) {
        return follower != null && follows.containsKey(follower.id) && follows.get(follower.id).containsKey(followee.id);
    }

    List<User> followers(String uid) {
        List<User> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, Long>> f : follows.entrySet()) {
            if (f.getValue().containsKey(uid)) list.add(users.get(f.getKey()));
        }
        list.sort((a, b) -> Long.compare(follows.get(b.id).get(uid), follows.get(a.id).get(uid)));
        return list;
    }

    List<User> followees(String uid) {
        List<User> list = new ArrayList<>();
        for (String id : follows.getOrDefault(uid, new HashMap<>()).keySet()) list.add(users.get(id));
        return list;
    }

    // level L holds experience [100(L-1)^2, 100L^2); experience is the diamonds spent
    static int level(long experience) {
        return (int) Math.sqrt(experience / 100.0) + 1;
    }

    static long threshold(int level) {
        return 100L * (level - 1) * (level - 1);
    }

    /** A UserEntity as the viewer sees it (is_followed). */
    Map<String, Object> json(User u, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("_uid", u.id);
        m.put("uid", u.id);
        m.put("nickname", u.nickname);
        m.put("logo", u.logo);
        m.put("logo_big", u.logo);
        m.put("poster", u.poster);
        m.put("gender", u.gender);
        m.put("area", u.area);
        m.put("desc", u.desc);
        m.put("level_desc", String.valueOf(level(u.spent)));
        m.put("diamond", u.diamond);
        m.put("ticket", u.ticket);
        m.put("total_ticket", String.valueOf(u.totalTicket));
        m.put("contribute_ticket", u.contributeTicket);
        m.put("is_followed", following(viewer, u) ? "1" : "0");
        m.put("followee_count", String.valueOf(followees(u.id).size()));
        m.put("follower_count", String.valueOf(followers(u.id).size()));
        return m;
    }

    List<Object> json(Iterable<User> list, User viewer) {
        List<Object> out = new ArrayList<>();
        for (User u : list) out.add(json(u, viewer));
        return out;
    }

    /** A LiveEntity: room, host and members. */
    Map<String, Object> live(Room r, User viewer) {
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("id", String.valueOf(r.id));
        room.put("chat_id", r.chatId);
        room.put("title", r.title);
        room.put("member_count", r.memberCount);
        room.put("love_count", r.love);
        room.put("ticket", r.ticket);
        room.put("rtmp_url", r.rtmp);
        room.put("hls_url", r.hls);
        List<User> members = new ArrayList<>();
        for (String id : r.members) members.add(users.get(id));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("room", room);
        m.put("user", json(users.get(r.host), viewer));
        m.put("room_member", json(members, viewer));
        return m;
    }

    boolean visible(Room r, User viewer) {
        return !r.closed && (!r.secret || viewer != null && (viewer.id.equals(r.host)
                || ("," + r.secretUids + ",").contains("," + viewer.id + ",")));
    }
}
