package com.fc.facechat.live;

import com.fc.facechat.AppConfig;
import com.fc.facechat.server.ApiServer;
import com.fc.facechat.server.ApiState.Room;
import com.fc.facechat.server.ApiState.User;

/** Users and rooms put straight into the server's state. */
public class Seed {

    public static User user(String id) {
        User u = new User();
        u.id = u.nickname = id;
        u.logo = AppConfig.API_HOST + "files/avatar.png";
        ApiServer.state.users.put(id, u);
        return u;
    }

    public static Room room(int id, String host) {
        Room r = new Room();
        r.id = id;
        r.host = host;
        ApiServer.state.rooms.put(id, r);
        return r;
    }
}
