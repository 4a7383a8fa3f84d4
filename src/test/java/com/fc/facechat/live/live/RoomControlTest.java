/*
 * Runs the host and viewer v1 as two AvActivity instances in one process. as() switches the app
 * user, the device mapping and the IM login between them, so each side receives the other's
 * messages. room() brings both into one live and must run first. card() and menu() are the host's
 * two ways to act on v1: through its member card or through its chat line. After each host action
 * the test switches to v1 before awaiting the effect, then switches back.
 */
package com.fc.facechat.live.live;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fc.facechat.R;
import com.fc.facechat.data.model_new.UserInfo;
import com.fc.facechat.live.entity.MsgEntity;
import com.fc.facechat.server.ApiServer;
import com.fc.facechat.server.ApiState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** The host (signed in) moderates viewer v1 and invites it to a video chat. */
public class RoomControlTest extends LiveTest {
    /**
     * h is the host's screen and v the viewer's; o is v1's user and room is the server record.
     */
    AvActivity h, v;
    UserInfo o;
    ApiState.Room room;

    void room() {
        start();
        o = user("v1");
        h = host().get();
        room = ApiServer.state.rooms.get(h.roomId);
        // v1 is added to the server room before its screen opens.
        room.members.add("v1");
        as(o);
        v = Robolectric.buildActivity(AvActivity.class, new Intent().putExtra("roomnum", h.roomId)
                .putExtra("selfIdentifier", me.getUser().get_uid()).putExtra("groupid", h.groupId)).setup().get();
        await(() -> v.loadingView.getVisibility() == View.GONE);
        as(me);
        // Back as the host, the screen waits until v1 appears in its user map.
        await(() -> h.userMap.containsKey("v1"));
    }

    /** The host opens v1's card from the member list. */
    void card() {
        h.findViewById(R.id.tv_member_count).performClick();
        ListView m = (ListView) h.findViewById(R.id.lv_members);
        // v1 is the only entry listed, so entry 0 opens v1's card.
        await(() -> m.getAdapter().getCount() == 1);
        m.getAdapter().getView(0, null, m).performClick();
    }

    /** The host picks label in the menu of v1's chat line. */
    void menu(String label) {
        ListView chat = (ListView) h.findViewById(R.id.lv_chat);
        // Walks the chat from the top and opens the menu of the first line whose sender is v1.
        for (int i = 0; ; i++) {
            if ("v1".equals(((MsgEntity) chat.getAdapter().getItem(i)).messageSenderIdKey)) {
                chat.performItemClick(null, i, 0);
                tap(label);
                return;
            }
        }
    }

    @Test
    public void hostSetsAdminBlocksSpeakingAndKicks() {
        room();
        card();
        h.adminButton.performClick();
        h.blockSpeakButton.performClick();
        // Both flags must reach the host's copy of v1 before the button labels are checked.
        await(() -> h.userMap.get("v1").getIs_block_speak() == 1 && h.userMap.get("v1").getIs_admin() == 1);
        assertEquals(h.getString(R.string.cancel_admin), h.adminButton.getText().toString());
        assertEquals(h.getString(R.string.cancel_block_speak), h.blockSpeakButton.getText().toString());
        as(o);
        // The viewer sees both flags only after IM is switched to v1.
        await(() -> v.selfInfo.getUser().getIs_block_speak() == 1);
        assertEquals(1, v.selfInfo.getUser().getIs_admin());
        ((EditText) v.findViewById(R.id.et_chat_input)).setText("hi");
        v.findViewById(R.id.btn_chat_send).performClick();
        // A viewer blocked from speaking has its send refused at once with a toast.
        assertEquals("你已被禁言", ShadowToast.getTextOfLatestToast());
        as(me);
        menu("踢出");
        as(o);
        // A kick finishes v1's screen and drops v1 from the server members.
        await(() -> v.isFinishing() && !room.members.contains("v1"));
        assertEquals("你已被请出直播间", ShadowToast.getTextOfLatestToast());
    }

    /** v1 accepts the host's video-chat invitation: its microphone is on. */
    void videoChat() {
        card();
        h.findViewById(R.id.btn_card_invite).performClick();
        as(o);
        // The invitation shows up on the viewer as upgradeDialog.
        await(() -> v.upgradeDialog != null);
        tap("接受");
        assertTrue(v.micEnabled);
        as(me);
    }

    @Test
    public void hostBansTheMicOfAViewerInVideoChat() {
        room();
        videoChat();
        menu("禁麦");
        as(o);
        await(() -> !v.micEnabled);
    }

    @Test
    public void hostClosingSendsViewerToGameOver() {
        room();
        h.findViewById(R.id.btn_close).performClick();
        tap("结束直播");
        as(o);
        await(() -> v.isFinishing() && !room.members.contains("v1"));
        Intent over = started(v);
        assertEquals(GameOverActivity.class.getName(), over.getComponent().getClassName());
        // The end screen is told whose live it was.
        assertEquals(me.getUser().get_uid(), over.getStringExtra("hostid"));
    }

    @Test
    public void viewerAcceptsThenDeclinesVideoChat() {
        room();
        videoChat();
        // The host's toast names the viewer by its nickname, Nv1.
        await(() -> "Nv1接受了连麦".equals(ShadowToast.getTextOfLatestToast()));
        menu("下麦");
        as(o);
        await(() -> !v.micEnabled);
        as(me);
        card();
        h.findViewById(R.id.btn_card_invite).performClick();
        as(o);
        // The second invitation reuses the same dialog field, so the test waits for it to show
        // again rather than to exist.
        await(() -> v.upgradeDialog.isShowing());
        tap("拒绝");
        as(me);
        await(() -> "Nv1拒绝了连麦".equals(ShadowToast.getTextOfLatestToast()));
    }
}
