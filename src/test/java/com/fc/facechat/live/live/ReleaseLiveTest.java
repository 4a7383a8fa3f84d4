/*
 * Covers the host's path from the create-live screen into a streaming room and out to the end
 * screen, plus the case where the AV room cannot be created. The private-live test chains four
 * activities by hand. Each step's started intent is fed to the next buildActivity, and the friend
 * picker's result is handed back with receiveResult. Server-side effects are read from
 * ApiServer.state: the room's fields, its stream and stats, its closed flag and the replay list.
 */
package com.fc.facechat.live.live;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.data.model_new.UserInfo;
import com.fc.facechat.live.GiftBannerAnimator;
import com.fc.facechat.server.ApiServer;
import com.fc.facechat.server.ApiState;
import com.lesports.glivesports.widget.footloadinglistview.FootLoadingListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Going live as host. */
public class ReleaseLiveTest extends LiveTest {

    @Test
    public void privateLiveStreamsRecordsAndCloses() throws Exception {
        start();
        UserInfo friend = user("f1");
        // With the two users following each other, the picker lists exactly one friend.
        follow(me, friend);
        follow(friend, me);
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), AvActivity.class);
        // a fresh process: no room has given the shared gift banner its views yet
        Field banner = GiftBannerAnimator.class.getDeclaredField("instance");
        banner.setAccessible(true);
        banner.set(null, null);
        // Opening the room screen as creator without a room makes it finish during create and
        // start the create-live screen, which is built next from that intent.
        ActivityController<AvActivity> c = Robolectric.buildActivity(AvActivity.class, tab.putExtra("iscreator", true)).create();
        AvActivity first = c.get();
        assertTrue(first.isFinishing());
        c.destroy();
        ReleaseLiveActivity r = Robolectric.buildActivity(ReleaseLiveActivity.class, started(first)).setup().get();
        ((EditText) r.findViewById(R.id.et_room_title)).setText("晚安");
        r.findViewById(R.id.img_private_room_lock).performClick();
        // The lock starts the friend picker for a result, and the same intent is used to build the
        // picker and to return its answer.
        Intent pick = shadowOf(r).getNextStartedActivityForResult().intent;
        IntimateListActivity l = Robolectric.buildActivity(IntimateListActivity.class, pick).setup().get();
        ListView list = ((FootLoadingListView) l.findViewById(R.id.listview)).getRefreshableView();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).performClick();
        l.findViewById(R.id.confirm_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(l).getResultCode());
        shadowOf(r).receiveResult(pick, shadowOf(l).getResultCode(), shadowOf(l).getResultIntent());
        r.findViewById(R.id.tv_start_live).performClick();
        await(r::isFinishing);
        ApiState.Room room = ApiServer.state.rooms.values().iterator().next();
        assertEquals("晚安", room.title);
        // The picked friend's id is stored as the room's secret member list.
        assertEquals("f1", room.secretUids);
        assertTrue(room.secret);

        AvActivity a = Robolectric.buildActivity(AvActivity.class, started(r)).setup().get();
        // The room counts as up only when several things hold: loading is hidden, recording runs,
        // the server has a stream address and a stats report, and the clock reads under a minute.
        await(() -> a.loadingView.getVisibility() == View.GONE && a.isRecording && !room.rtmp.isEmpty() && !room.stats.isEmpty()
                && a.countdownView.getText().toString().matches("0:00:\\d\\d"));
        // The screen's chat group id must match the server room's.
        assertEquals(a.groupId, room.chatId);
        room.stats.clear();
        // After the stats are cleared, a new report must arrive within 15 seconds of main-looper
        // time, so reporting repeats.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        await(() -> !room.stats.isEmpty());
        a.findViewById(R.id.btn_close).performClick();
        tap("结束直播");
        // Confirming the close dialog opens the end screen at once. Closing the room and recording
        // one replay happen on the server afterwards.
        assertEquals(GameOverActivity.class.getName(), started(a).getComponent().getClassName());
        await(() -> room.closed && ApiServer.state.replays.size() == 1);
        assertTrue(a.isFinishing());
    }

    @Test
    public void failedRoomCreationIsToldAndOpensNoRoom() {
        // signed in to IM, but the AV context never started: the AV room is not created
        signIn();
        as(FaceChatApplication.instance.getUserInfo());
        ReleaseLiveActivity r = Robolectric.buildActivity(ReleaseLiveActivity.class).setup().get();
        r.findViewById(R.id.tv_start_live).performClick();
        await(() -> "创建房间失败".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the create screen stays open and no other screen is started.
        assertFalse(r.isFinishing());
        assertNull(started(r));
    }
}
