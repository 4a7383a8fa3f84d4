/*
 * Drives AvActivity under Robolectric to check its room-screen rules: the praise counter, the chat
 * byte limit, the countdown text and gift sending. The first two tests build the screen with
 * screen(), which sets a local user and does no server sign-in. The gift test goes through start()
 * and host() instead, so a live room, the gift catalogue and a server balance all exist.
 */
package com.fc.facechat.live.live;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.data.model_new.UserInfo;
import com.fc.facechat.live.gift.GiftStore;
import com.fc.facechat.server.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** The room screen's rules: praise counting, the chat length limit, the live clock, gift combos and balance. */
public class AvRulesTest extends LiveTest {

    /** The room screen for user u1, not signed in and without a live. */
    static AvActivity screen(Intent i) {
        // Only the local user is set here, so these screens run without a server session.
        FaceChatApplication.instance.setUserInfo(new UserInfo("u1"));
        return Robolectric.buildActivity(AvActivity.class, i.putExtra("groupid", "g")).setup().get();
    }

    @Test
    public void praiseCountStartsFromIntOrLongExtraAndCountsEachPraise() {
        assertEquals("7", screen(new Intent().putExtra("praisenum", 7)).praiseCountView.getText().toString());
        // The same starting count passed as a long must also be read.
        AvActivity a = screen(new Intent().putExtra("praisenum", 7L));
        // Each message 265 raises the shown count by one, so two of them take 7 to 9.
        a.handler.sendEmptyMessage(265);
        a.handler.sendEmptyMessage(265);
        await(() -> "9".contentEquals(a.praiseCountView.getText()));
    }

    @Test
    public void chatOver160BytesIsRefusedAndClockReadsHms() {
        AvActivity a = screen(new Intent());
        EditText in = (EditText) a.findViewById(R.id.et_chat_input);
        ListView chat = (ListView) a.findViewById(R.id.lv_chat);
        // 54 copies of 字 are 162 bytes in UTF-8 (three bytes each), just over 160, so the send is
        // refused and the chat list stays empty.
        in.setText(new String(new char[54]).replace('\0', '字'));
        a.findViewById(R.id.btn_chat_send).performClick();
        await(() -> "消息太长，发送失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, chat.getAdapter().getCount());
        // 53 copies are 159 bytes, within the limit, so exactly one chat line appears.
        in.setText(new String(new char[53]).replace('\0', '字'));
        a.findViewById(R.id.btn_chat_send).performClick();
        await(() -> chat.getAdapter().getCount() == 1);
        // 3725 seconds is 1 hour, 2 minutes (120 s) and 5 seconds, shown with minutes and seconds
        // padded to two digits.
        assertEquals("1:02:05", a.formatCountdown("3725"));
        // Empty input gives empty text rather than a parse failure.
        assertEquals("", a.formatCountdown(""));
    }

    @Test
    public void giftsComboShowVehiclesAndNeedDiamonds() {
        start();
        AvActivity a = host().get();
        // The catalogue loads asynchronously, and item 3 is picked later, so all four entries must
        // be present first.
        await(() -> GiftStore.getInstance().getOtherGifts().size() == 4);
        a.findViewById(R.id.img_send_gift).performClick();
        ViewGroup pager = (ViewGroup) a.findViewById(R.id.gift_viewpager);
        await(() -> pager.getChildCount() > 0);
        GridView grid = (GridView) pager.getChildAt(0);
        View send = a.findViewById(R.id.btn_gift_send);
        grid.getAdapter().getView(0, null, grid).performClick();
        send.performClick();
        // Two sends of the same gift in a row count as one combo, shown as "X2" on the first
        // banner.
        send.performClick();
        TextView count = (TextView) a.findViewById(R.id.gift_banner_1).findViewById(R.id.tv_gift_count);
        await(() -> "X2".contentEquals(count.getText()));
        await(() -> a.getString(R.string.send).contentEquals(a.giftSendButton.getText()));
        grid.getAdapter().getView(3, null, grid).performClick();
        send.performClick();
        // Item 3 plays as a vehicle: the vehicle view's background becomes a frame animation.
        await(() -> a.findViewById(R.id.img_vehicle).getBackground() instanceof AnimationDrawable);
        send.performClick();
        // The next send is refused at once with the low-balance toast, so this is checked without
        // waiting.
        assertEquals("您当前余额不足，请充值", ShadowToast.getTextOfLatestToast());
        await(() -> ApiServer.state.users.get(me.getUser().get_uid()).diamond == 490);
    }
}
