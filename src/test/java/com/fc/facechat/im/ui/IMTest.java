/*
 * Tests the one-to-one chat in IMActivity, with SignedInTest helpers that seed users and deliver
 * messages from a peer. chat() opens the activity for a peer passed as an extra and keeps the
 * activity and its record list in fields, which the other helpers read. grid() waits for the gift
 * pager's first page and returns its grid, and type() sends text the way the keyboard's send key
 * does. The tests cover history and sending text, the message list entry, gifts that move diamonds
 * to the peer's tickets, the flower panel and a received flower, refusals for long text, an
 * unknown peer and a low balance, and loading older history.
 */
package com.fc.facechat.im.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fc.facechat.R;
import com.fc.facechat.data.model_new.UserEntity;
import com.fc.facechat.main.SignedInTest;
import com.fc.facechat.message.ui.MessageActivity;
import com.fc.facechat.personal.me.TopUpExchangeActivity;
import com.fc.facechat.server.ApiServer;
import com.fc.facechat.server.ApiState;
import com.lesports.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The 1-to-1 chat: history, text, gift and flower panels, a received flower. */
public class IMTest extends SignedInTest {
    private IMActivity a;
    private ListView rows;

    private IMActivity chat(String uid, String name, boolean flower) {
        UserEntity peer = new UserEntity();
        peer.set_uid(uid);
        peer.setNickname(name);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), IMActivity.class)
                .putExtra("peer_info", (java.io.Serializable) peer).putExtra("is_send_flower", flower);
        a = Robolectric.buildActivity(IMActivity.class, i).setup().get();
        rows = (ListView) a.findViewById(R.id.list_chat_record);
        return a;
    }

    private View row(int i) {
        return rows.getAdapter().getView(i, null, rows);
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private GridView grid() {
        ViewPager pages = (ViewPager) a.findViewById(R.id.gift_viewpager);
        await(() -> pages.getChildCount() > 0);
        return (GridView) pages.getChildAt(0).findViewById(R.id.gift_grid);
    }

    private void type(String s) {
        TextView input = (TextView) a.findViewById(R.id.et_msg_input);
        input.setText(s);
        // Firing IME_ACTION_SEND runs the activity's send handler just as the keyboard's send key
        // would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void historySendTextAndPmList() throws Exception {
        openMain();
        user("51", "Bob");
        receive("51", text("hi"));
        chat("51", "Bob", false);
        assertEquals("Bob", text(a, R.id.im_title_user_name));
        await(() -> rows.getCount() == 1);
        assertEquals("hi", text(row(0), R.id.left_text_chat_item));
        // Opening the chat marks the peer's conversation as read.
        assertEquals(0, TIMManager.getInstance().getConversation(TIMConversationType.C2C, "51").getUnreadMessageNum());
        type("hello");
        await(() -> rows.getCount() == 2);
        assertEquals("hello", text(row(1), R.id.right_text_chat_item));
        // The input is cleared only after a send that goes through; the long-text case below keeps
        // its text.
        assertEquals("", text(a, R.id.et_msg_input));
        // The message list shows the peer with the last message sent, hello.
        MessageActivity m = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView pm = ((FootLoadingListView) m.findViewById(R.id.listview)).getRefreshableView();
        await(() -> pm.getCount() == 1);
        View item = pm.getAdapter().getView(0, null, pm);
        assertEquals("Bob", text(item, R.id.tv_name));
        assertEquals("hello", text(item, R.id.tv_info_desc));
        receive("51", text("back"));
        await(() -> rows.getCount() == 3);
        assertEquals("back", text(row(2), R.id.left_text_chat_item));
        // An image element still adds a row, but without the left text view.
        receive("51", new TIMElem() {
            public TIMElemType getType() {
                return TIMElemType.Image;
            }
        });
        await(() -> rows.getCount() == 4);
        assertNull(row(3).findViewById(R.id.left_text_chat_item));
    }

    @Test
    public void giftPanelSendsDiamondsAndRecharges() throws Exception {
        openMain();
        user("51", "Bob");
        receive("51", text("hi"));
        chat("51", "Bob", false);
        a.findViewById(R.id.img_send_gift).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.gift_layout).getVisibility());
        // The seeded balance is 1000 diamonds.
        assertEquals("1000", text(a, R.id.tv_num_surplus_diamond));
        GridView grid = grid();
        assertEquals(4, grid.getAdapter().getCount());
        // Grid position 1 is the cake gift.
        View cake = grid.getAdapter().getView(1, null, grid);
        assertEquals("蛋糕", text(cake, R.id.tv_gift_name));
        cake.performClick();
        a.findViewById(R.id.btn_gift_send).performClick();
        ApiState.User bob = ApiServer.state.users.get("51");
        // The cake costs 20, so the sender goes from 1000 to 980 and Bob's tickets reach 20.
        await(() -> bob.ticket == 20);
        assertEquals(980, ApiServer.state.users.get(me).diamond);
        assertEquals("980", text(a, R.id.tv_num_surplus_diamond));
        await(() -> rows.getCount() == 2);
        assertEquals("送给你蛋糕", text(row(1), R.id.right_gift_desc));
        a.findViewById(R.id.btn_recharge).performClick();
        assertEquals(TopUpExchangeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void flowerPanelAndReceivedFlower() throws Exception {
        openMain();
        user("51", "Bob");
        // The peer sends a flower gift before the chat opens, so it is in the history as row 0.
        receive("51", gift(9, "玫瑰"));
        chat("51", "Bob", true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_send_flower).getVisibility());
        String price = text(a, R.id.tv_flower_price);
        a.findViewById(R.id.btn_send_flower).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.layout_send_flower).getVisibility());
        // substring(1) drops the label's one-character prefix. A label reading x3 would give a
        // cost of 3 and an expected balance of 997.
        long cost = Long.parseLong(price.substring(1));
        await(() -> ApiServer.state.users.get(me).diamond == 1000 - cost);
        assertEquals(cost, ApiServer.state.users.get("51").ticket);
        await(() -> rows.getCount() == 2);
        // Row 0 is the received flower on the left, and row 1 is the one just sent, on the right.
        View flower = row(0).findViewById(R.id.left_flower_container);
        assertEquals(View.VISIBLE, flower.getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.right_flower_container).getVisibility());
        flower.performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        // The intent from the flower click is replayed to build OpenFlowerActitivy.
        OpenFlowerActitivy o = Robolectric.buildActivity(OpenFlowerActitivy.class, open).setup().get();
        assertEquals("玫瑰", text(o, R.id.tv_flower_name));
        assertEquals("x3", text(o, R.id.tv_flower_price));
        o.findViewById(R.id.img_close_btn).performClick();
        assertTrue(o.isFinishing());
    }

    private String text(android.app.Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void refusalsLongTextUnknownPeerLowBalance() throws Exception {
        // The new user is seeded with 3 diamonds, so the gift sent below must be refused.
        ApiServer.state.seed.getAsJsonObject("new_user").addProperty("diamond", 3);
        openMain();
        chat("99", "Nobody", false);
        StringBuilder s = new StringBuilder();
        // 342 copies of a character that is three bytes in UTF-8 make 1026 bytes, over 1024,
        // although the text is only 342 characters long.
        for (int i = 0; i < 342; i++) s.append('字');
        type(s.toString());
        assertEquals("消息太长，最多1024个字符", ShadowToast.getTextOfLatestToast());
        // The rejected text stays in the input.
        assertEquals(s.toString(), text(a, R.id.et_msg_input));
        type("hi");
        // Peer "99" was never created on the server, so the send fails asynchronously with the
        // unknown-account toast.
        await(() -> ShadowToast.getTextOfLatestToast().contains("对方账号不存在或未登陆过！"));
        a.findViewById(R.id.img_send_gift).performClick();
        GridView grid = grid();
        grid.getAdapter().getView(0, null, grid).performClick();
        a.findViewById(R.id.btn_gift_send).performClick();
        assertEquals("您当前余额不足，请充值", ShadowToast.getTextOfLatestToast());
        // The refused gift leaves the balance at 3.
        assertEquals(3, ApiServer.state.users.get(me).diamond);
    }

    @Test
    public void scrollToTopLoadsOlderHistory() throws Exception {
        openMain();
        user("51", "Bob");
        // Twenty-five messages, m0 to m24, are delivered before the chat opens.
        for (int i = 0; i < 25; i++) receive("51", text("m" + i));
        chat("51", "Bob", false);
        // The first load shows the latest 20.
        await(() -> rows.getCount() == 20);
        rows.setSelection(0);
        await(() -> rows.getFirstVisiblePosition() == 0);
        // An idle scroll state at the top is what triggers the load of older messages.
        shadowOf(rows).getOnScrollListener().onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> rows.getCount() == 25);
        assertEquals("m0", text(row(0), R.id.left_text_chat_item));
        // All 25 are shown with m0 first, and hasMore turns false since nothing older is left.
        assertFalse(a.hasMore);
    }
}
