/*
 * Checks the replay list against records seeded in ApiServer.state.replays, and checks the room
 * joins that tapping a row causes. replay() writes one server record per room. The list screen
 * fetches on setup and again on onRefresh. Each test first builds the main screen and waits for
 * the AV context, because entering a room needs it. The second test checks that a live from the
 * square and a replay from the list each start exactly one room screen, for their own room.
 */
package com.fc.facechat.live.replay;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fc.facechat.AppConfig;
import com.fc.facechat.AppTest;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.data.model.LiveVideoInfo;
import com.fc.facechat.data.model_new.LiveEntity;
import com.fc.facechat.live.live.AvActivity;
import com.fc.facechat.main.FcMainActivity;
import com.fc.facechat.server.ApiServer;
import com.fc.facechat.server.ApiState.Room;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The replay list from the server, its refresh, and a tap that enters the room as a viewer. */
public class ReplayListTest extends AppTest {

    private static void replay(Room room, String title) {
        Map<String, Object> r = new HashMap<>();
        r.put("programid", room.id);
        r.put("subject", title);
        r.put("username", room.host);
        r.put("userphone", room.host);
        r.put("headimagepath", "");
        // Group ids are "g" plus the room id, so room 7 gives "g7".
        r.put("groupid", "g" + room.id);
        r.put("coverimagepath", "");
        // The praise count of 9 is expected back as an extra in the room intent.
        r.put("praisenum", 9);
        r.put("time", 1L);
        ApiServer.state.replays.add(r);
    }

    @Test
    public void listRefreshAndEnterRoom() {
        Robolectric.buildActivity(FcMainActivity.class, signIn()).setup();
        await(() -> FaceChatApplication.instance.getChatManager().getAVContext() != null);
        String me = FaceChatApplication.instance.getUserInfo().getUser().get_uid();
        Room room = room(7, user("host", "host").id);
        replay(room, "first");
        ReplayListActivity a = Robolectric.buildActivity(ReplayListActivity.class).setup().get();
        await(() -> a.mVideoList.size() == 1);
        replay(room(8, "host"), "second");
        // A refresh reads all replays again, so the list grows to two.
        a.onRefresh();
        await(() -> a.mVideoList.size() == 2);
        ListView list = (ListView) a.findViewById(R.id.list_view_live_list);
        TextView title = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.attention_item_live_title);
        // The newer record is listed first, so "first" sits at position 1.
        assertEquals("first", title.getText().toString());
        // each row's share button copies its own live's address, not the last bound row's
        LiveVideoInfo top = a.mVideoList.get(0);
        LiveVideoInfo shared = new LiveVideoInfo(8, "second", 0, 0, 0, top.getUserInfo(), top.getGroupId(), "http://share/8");
        shared.setCoverpath("");
        a.mVideoList.set(0, shared);
        View share = list.getAdapter().getView(0, null, list).findViewById(R.id.attention_item_share);
        // Row 1 is bound between taking row 0's share view and clicking it.
        list.getAdapter().getView(1, null, list);
        share.performClick();
        assertEquals("http://share/8", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // Tapping position 1 opens room 7, and the record's fields are carried as extras.
        list.performItemClick(null, 1, 1);
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent av = shadowOf(a).getNextStartedActivity();
        assertEquals(AvActivity.class.getName(), av.getComponent().getClassName());
        assertEquals(7, av.getIntExtra("roomnum", 0));
        assertEquals("host", av.getStringExtra("selfIdentifier"));
        assertEquals("g7", av.getStringExtra("groupid"));
        assertEquals(9, av.getIntExtra("praisenum", 0));
        // The tap also makes this user a member of room 7 on the server.
        await(() -> room.members.contains(me));
    }

    @Test
    public void liveAndReplayEachOpenOnlyTheirOwnRoom() throws Exception {
        FcMainActivity main = Robolectric.buildActivity(FcMainActivity.class, signIn()).setup().get();
        await(() -> FaceChatApplication.instance.getChatManager().getAVContext() != null);
        String me = FaceChatApplication.instance.getUserInfo().getUser().get_uid();
        Room live = room(7, user("host", "host").id);
        LiveEntity square = ApiJsonParser.parseLives(new Scanner(new URL(AppConfig.API_HOST + "live/list").openStream()).useDelimiter("\\A").next()).get(0);
        main.joinLive(square);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        ActivityController<AvActivity> v = Robolectric.buildActivity(AvActivity.class, started(main)).setup();
        await(() -> live.members.contains(me));
        v.get().onBackPressed();
        ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        await(() -> !live.members.contains(me));
        v.pause().stop().destroy();

        Room room = room(8, "host");
        replay(room, "replay");
        ReplayListActivity a = Robolectric.buildActivity(ReplayListActivity.class).setup().get();
        await(() -> a.mVideoList.size() == 1);
        ((ListView) a.findViewById(R.id.list_view_live_list)).performItemClick(null, 0, 0);
        await(() -> room.members.contains(me));
        // started consumes the recorded intent: this call returns room 8's intent and the next
        // finds none, so only one room screen was opened.
        assertEquals(8, started(a).getIntExtra("roomnum", 0));
        assertNull(started(a));
        // Opening the replay left room 7's membership untouched.
        assertFalse(live.members.contains(me));

        // Joining the same live again puts the user back in room 7 and starts exactly one screen.
        main.joinLive(square);
        await(() -> live.members.contains(me));
        assertEquals(7, started(main).getIntExtra("roomnum", 0));
        assertNull(started(main));
    }
}
