/*
 * Checks the end-of-live screen against the in-memory ApiServer state. seed() signs in and creates
 * a host user and room 1 before each test. open() then launches a fresh GameOverActivity with that
 * host's extras. One test seeds a follow on the server and flips it twice through the button. The
 * other fills the room's contributions and drives the rank fragment's pull-to-refresh and its
 * paging at the end of the list.
 */
package com.fc.facechat.live.live;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fc.facechat.AppTest;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.server.ApiServer;
import com.fc.facechat.server.ApiState.Room;
import com.fc.facechat.server.ApiState.User;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.*;

/** The end-of-live screen, its host follow toggle and the room's contribution rank. */
public class GameOverTest extends AppTest {
    private User host;
    private Room room;

    @Before
    public void seed() {
        signIn();
        host = user("host", "host");
        room = room(1, host.id);
    }

    private GameOverActivity open() {
        // audcount 7 becomes the watched-count line, and ticket_num is passed as a long.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GameOverActivity.class).putExtra("hostid", host.id)
                .putExtra("audcount", 7).putExtra("roomnum", room.id).putExtra("ticket_num", 5L)
                .putExtra("host_logo", host.logo).putExtra("host_name", host.nickname);
        return Robolectric.buildActivity(GameOverActivity.class, i).setup().get();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void showsHostAndTogglesFollow() {
        String me = FaceChatApplication.instance.getUserInfo().getUser().get_uid();
        // Seeding the follow before the screen opens makes it load as already followed.
        ApiServer.state.follows.put(me, new HashMap<>());
        ApiServer.state.follows.get(me).put(host.id, 1L);
        GameOverActivity a = open();
        assertEquals("7人看过", text(a.getWindow().getDecorView(), R.id.num_audience_watched));
        assertEquals("host", text(a.getWindow().getDecorView(), R.id.host_name));
        View follow = a.findViewById(R.id.btn_follow_host);
        // The followed state arrives after setup, so it is awaited rather than read at once.
        await(() -> a.followed);
        assertEquals("已关注", text(a.getWindow().getDecorView(), R.id.btn_follow_host));
        follow.performClick();
        await(() -> !a.followed);
        // Each click changes the server's follow map, not only the button label.
        assertFalse(ApiServer.state.follows.get(me).containsKey(host.id));
        assertEquals("关注主播", text(a.getWindow().getDecorView(), R.id.btn_follow_host));
        follow.performClick();
        await(() -> a.followed);
        assertTrue(ApiServer.state.follows.get(me).containsKey(host.id));
    }

    @Test
    public void rankRefreshesAndLoadsMore() {
        for (int i = 0; i < 19; i++) {
            // Scores fall from 100 down to 82, so c0 ranks first.
            room.contributions.put(user("c" + i, "c" + i).id, 100L - i);
        }
        GameOverActivity a = open();
        a.findViewById(R.id.btn_check_ticket).performClick();
        await(() -> a.getSupportFragmentManager().findFragmentByTag("fragment_room_contribute") != null);
        ContributeRankFragment f = (ContributeRankFragment) a.getSupportFragmentManager().findFragmentByTag("fragment_room_contribute");
        await(() -> f.adapter != null);
        // All 19 contributors fit on the first page.
        assertEquals(19, f.adapter.getCount());
        assertEquals("c0", name(f, 0));
        // a short first page, then a full one: pull-up pages on from it
        for (int i = 19; i < 25; i++) {
            room.contributions.put(user("c" + i, "c" + i).id, 100L - i);
        }
        // Six more entries (81 down to 76) and a new leader at 1000 make 26 contributors.
        room.contributions.put(user("top", "top").id, 1000L);
        long t = SystemClock.uptimeMillis();
        // A touch that goes down at y 10 and comes up at y 400 reads as a pull-down, which fetches
        // page one again.
        f.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        f.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 400, 0));
        await(() -> "top".equals(name(f, 0)));
        // The refreshed page holds 20 of the 26 entries: top, then c0 through c18.
        assertEquals(20, f.adapter.getCount());
        // Selecting the last row loads the next page, which adds c19 through c24.
        f.listView.getRefreshableView().setSelection(19);
        await(() -> f.adapter.getCount() == 26);
        assertEquals("c24", name(f, 25));
        // Rank numbers count from 1, so index 25 shows 26.
        assertEquals("26", text(f.adapter.getView(25, null, f.listView), R.id.rank_num));
        f.getView().findViewById(R.id.img_back_btn).performClick();
        // Back only hides the fragment, so the same instance shows again when the ticket button is
        // clicked.
        await(f::isHidden);
        a.findViewById(R.id.btn_check_ticket).performClick();
        await(() -> !f.isHidden());
    }

    private static String name(ContributeRankFragment f, int position) {
        return text(f.adapter.getView(position, null, f.listView), R.id.item_user_name);
    }
}
