/*
 * Opens MessageActivity after openMain and checks two lists by binding rows through their
 * adapters: private messages in PMFragment and followers in InfoFragment. Messages arrive through
 * SignedInTest.receive, and a sender only gets a row if the test server knows it through user.
 * Most tests seed users, follows and messages before opening the screen; one also checks rows
 * added while the screen is open.
 */
package com.fc.facechat.message.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fc.facechat.R;
import com.fc.facechat.im.ui.IMActivity;
import com.fc.facechat.main.SignedInTest;
import com.fc.facechat.server.ApiServer;
import com.lesports.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The message centre's private-message and information lists. */
public class MessageTest extends SignedInTest {
    private MessageActivity a;

    private void open() {
        a = Robolectric.buildActivity(MessageActivity.class).setup().get();
    }

    /**
     * Returns the first attached fragment of the class, or null when none is in the manager yet.
     */
    private Fragment frag(Class<?> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) return f;
        }
        return null;
    }

    private ListView list(Class<?> c) {
        // Unwraps the FootLoadingListView in the fragment's layout to the ListView whose adapter
        // holds the rows.
        return ((FootLoadingListView) frag(c).getView().findViewById(R.id.listview)).getRefreshableView();
    }

    private static View row(ListView lv, int i) {
        // Passing no view to reuse makes each call build a fresh row; noAvatarAfterBob instead
        // passes an old view to test reuse.
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String text(ListView lv, int i, int id) {
        return ((TextView) row(lv, i).findViewById(id)).getText().toString();
    }

    private ListView pms(int rows) {
        ListView lv = list(PMFragment.class);
        await(() -> lv.getCount() == rows);
        return lv;
    }

    @Test
    public void privateMessagesAndNewFollowers() throws Exception {
        openMain();
        user("51", "Bob");
        user("52", "Carol");
        follow("52", me);
        // Peer 55 has no server account, so only Bob's conversation gives a row.
        receive("55", text("gone")); // no account on the server: no row
        receive("51", text("hi"));
        open();
        ListView pm = pms(1);
        assertEquals("Bob", text(pm, 0, R.id.tv_name));
        assertEquals("hi", text(pm, 0, R.id.tv_info_desc));
        assertEquals("1", text(pm, 0, R.id.num_unread));
        row(pm, 0).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(IMActivity.class.getName(), chat.getComponent().getClassName());
        // Opening the row starts IMActivity flagged as unread, and the rebound row then hides its
        // unread badge.
        assertTrue(chat.getBooleanExtra("is_unread", false));
        assertEquals(View.INVISIBLE, row(pm, 0).findViewById(R.id.num_unread).getVisibility());

        a.findViewById(R.id.information).performClick();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
        ListView info = list(InfoFragment.class);
        await(() -> info.getCount() == 1);
        assertEquals("Carol", text(info, 0, R.id.tv_name));
        TextView follow = (TextView) row(info, 0).findViewById(R.id.item_user_follow);
        assertEquals("关注", follow.getText().toString());
        // Each click toggles the follow on the server, and the label switches between 关注 and 已关注
        // to match.
        follow.performClick();
        await(() -> "已关注".equals(follow.getText().toString()));
        assertTrue(ApiServer.state.follows.get(me).containsKey("52"));
        follow.performClick();
        await(() -> "关注".equals(follow.getText().toString()));
        assertFalse(ApiServer.state.follows.get(me).containsKey("52"));
        row(info, 0).performClick();
        assertEquals("52", ((com.fc.facechat.data.model_new.UserEntity) shadowOf(a).getNextStartedActivity()
                .getSerializableExtra("peer_info")).get_uid());
    }

    @Test
    public void newMessagesCountUnreadAndAddPeers() throws Exception {
        openMain();
        user("51", "Bob");
        user("53", "Dan");
        user("55", "Eve");
        user("56", "Finn");
        receive("51", text("hi"));
        open();
        ListView pm = pms(1);
        receive("51", text("again"));
        await(() -> "2".equals(text(pm, 0, R.id.num_unread)));
        assertEquals("again", text(pm, 0, R.id.tv_info_desc));
        // While 51 is the open chat peer, a new message from 51 updates the preview but leaves the
        // unread count at 2.
        com.fc.facechat.GlobalStore.openChatPeerId = "51";
        receive("51", text("open chat"));
        await(() -> "open chat".equals(text(pm, 0, R.id.tv_info_desc)));
        assertEquals("2", text(pm, 0, R.id.num_unread));
        receive("53", gift(2, "蛋糕"));
        await(() -> pm.getCount() == 2);
        assertEquals("Dan", text(pm, 1, R.id.tv_name));
        assertEquals("送给你蛋糕", text(pm, 1, R.id.tv_info_desc));
        assertEquals("1", text(pm, 1, R.id.num_unread));
        receive("55", text("one"));
        shadowOf(Looper.getMainLooper()).idle(); // the reload's user request is out
        // Finn's message arrives while the reload for Eve is still waiting on its user request;
        // the list must still reach four rows, with Finn last.
        receive("56", text("two"));
        await(() -> pm.getCount() == 4);
        assertEquals("Finn", text(pm, 3, R.id.tv_name));
    }

    @Test
    public void recycledRowOfUserWithoutAvatarShowsNone() throws Exception {
        openMain();
        user("51", "Bob");
        user("56", "Eve").logo = null;
        follow("51", me);
        follow("56", me);
        receive("51", text("hi"));
        receive("56", text("yo"));
        open();
        noAvatarAfterBob(pms(2));
        ListView info = list(InfoFragment.class);
        await(() -> info.getCount() == 2);
        noAvatarAfterBob(info);
    }

    /** Bob's row view, once his avatar shows, bound again to the user without one. */
    private static void noAvatarAfterBob(ListView lv) {
        // The two rows can come in either order, so Bob's index is found by name and the other row
        // is 1 - bob.
        int bob = "Bob".equals(text(lv, 0, R.id.tv_name)) ? 0 : 1;
        View v = row(lv, bob);
        ImageView head = (ImageView) v.findViewById(R.id.img_head);
        await(() -> head.getDrawable() != null);
        // Rebinds Bob's row, whose avatar has already loaded, to the other user; the old drawable
        // must not carry over.
        lv.getAdapter().getView(1 - bob, v, lv);
        assertNull(head.getDrawable());
    }

    @Test
    public void emptyConversationDroppedFlowerSummaryEmptyHint() throws Exception {
        openMain();
        user("51", "Bob");
        receive("51", gift(9, "玫瑰"));
        TIMManager im = TIMManager.getInstance();
        // Creates an empty conversation with 54. After the screen opens the IM count is one, so
        // only Bob's conversation is left.
        im.getConversation(TIMConversationType.C2C, "54");
        open();
        ListView pm = pms(1);
        // A type 9 element shows the fixed flower summary, not the gift name as the type 2 case
        // does.
        assertEquals("送给你一朵小花", text(pm, 0, R.id.tv_info_desc));
        assertEquals(1, im.getConversationCount());
        im.deleteConversation(TIMConversationType.C2C, "51");
        ((PMFragment) frag(PMFragment.class)).loadRecentConversations();
        // Once the only conversation is deleted and the list reloaded, the empty layout shows.
        assertEquals(View.VISIBLE, frag(PMFragment.class).getView().findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void informationLoadsNextPage() throws Exception {
        openMain();
        // Seeds 25 followers: the first page holds 20, and selecting the last of them loads the
        // other 5.
        for (int i = 0; i < 25; i++) {
            user("6" + i, "fan" + i);
            follow("6" + i, me);
        }
        open();
        ListView info = list(InfoFragment.class);
        await(() -> info.getCount() == 20);
        info.setSelection(19);
        await(() -> info.getCount() == 25);
    }
}
