package com.fc.facechat.live.room;

import com.fc.facechat.AppTest;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.personal.login.LoginActivity;
import com.fc.facechat.server.ApiState.Room;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;

/** A room recorded on entering is closed (host) or left (viewer) on the next login. */
public class RoomRecorderTest extends AppTest {

    private static void relogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(login::isFinishing);
    }

    @Test
    public void nextLoginClosesOrLeaves() {
        signIn();
        FaceChatApplication app = FaceChatApplication.instance;
        String me = app.getUserInfo().getUser().get_uid();
        Room own = room(1, me), other = room(2, user("host", "host").id);
        // Makes me a member of the other host's room, so leaving it shows up as my removal from
        // members.
        other.members.add(me);
        RoomRecorder.getInstance().saveRoom(app, "1", "g1", true);
        relogin();
        await(() -> own.closed);
        RoomRecorder.getInstance().saveRoom(app, "2", "g2", false);
        relogin();
        await(() -> !other.members.contains(me));
        assertFalse(other.closed);
    }
}
