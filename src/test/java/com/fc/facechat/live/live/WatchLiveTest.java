/*
 * Follows one viewer through a whole live, with the host h1 running in the same process. h1 goes
 * live first. The signed-in user then joins through the first entry of the server's live list, and
 * as() hands IM messages to whichever side is switched in. The viewer chats both ways, likes,
 * sends a gift, follows a member from its card and leaves. The host screen is then resumed to
 * check the ticket total, the gift banner and the order of its chat lines.
 */
package com.fc.facechat.live.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fc.facechat.AppConfig;
import com.fc.facechat.R;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.data.model_new.UserInfo;
import com.fc.facechat.live.entity.MsgEntity;
import com.fc.facechat.live.gift.GiftStore;
import com.fc.facechat.server.ApiServer;
import com.fc.facechat.server.ApiState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A viewer joins a host's live from the main screen. */
public class WatchLiveTest extends LiveTest {

    static MsgEntity last(ListView list) {
        return (MsgEntity) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
    }

    static void say(AvActivity a, String text) {
        ((EditText) a.findViewById(R.id.et_chat_input)).setText(text);
        a.findViewById(R.id.btn_chat_send).performClick();
    }

    @Test
    public void viewerChatsLikesGivesFollowsAndLeaves() throws Exception {
        start();
        UserInfo host = user("h1");
        user("w1");
        as(host);
        ActivityController<AvActivity> hc = host();
        AvActivity h = hc.get();
        ApiState.Room room = ApiServer.state.rooms.get(h.roomId);
        // w1 is added to the room so the viewer's member list has a second entry.
        room.members.add("w1");

        as(me);
        // The live list is read from the server as raw text and parsed, and its first live is
        // joined.
        main.joinLive(ApiJsonParser.parseLives(new Scanner(new URL(AppConfig.API_HOST + "live/list").openStream()).useDelimiter("\\A").next()).get(0));
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        ActivityController<AvActivity> vc = Robolectric.buildActivity(AvActivity.class, started(main)).setup();
        AvActivity v = vc.get();
        String uid = me.getUser().get_uid();
        // requestIdentifiers[0] holding h1 shows that the viewer asked for the host's stream.
        await(() -> v.loadingView.getVisibility() == View.GONE && room.members.contains(uid) && "h1".equals(v.requestIdentifiers[0]));
        ListView chat = (ListView) v.findViewById(R.id.lv_chat);
        say(v, "你好");
        await(() -> "你好".equals(last(chat).message));
        as(host);
        // The host's greeting is sent while h1 is the IM user, and it arrives once IM switches
        // back to the viewer.
        say(h, "欢迎");
        as(me);
        await(() -> "欢迎".equals(last(chat).message));
        assertEquals("Nh1", last(chat).nickname);

        v.findViewById(R.id.btn_like).performClick();
        // One like adds one both on the server and on the viewer's counter.
        await(() -> room.love == 1 && "1".contentEquals(v.praiseCountView.getText()));

        await(() -> !GiftStore.getInstance().getOtherGifts().isEmpty());
        v.findViewById(R.id.img_send_gift).performClick();
        ViewGroup pager = (ViewGroup) v.findViewById(R.id.gift_viewpager);
        await(() -> pager.getChildCount() > 0);
        GridView grid = (GridView) pager.getChildAt(0);
        grid.getAdapter().getView(0, null, grid).performClick();
        v.findViewById(R.id.btn_gift_send).performClick();
        ApiState.User viewer = ApiServer.state.users.get(uid), hostUser = ApiServer.state.users.get("h1");
        // Gift 0 gives the host 5 tickets and records 5 as this viewer's contribution. The viewer
        // is left with 995 diamonds, on the server and on screen.
        await(() -> hostUser.ticket == 5 && Long.valueOf(5).equals(room.contributions.get(uid)));
        assertEquals(995, viewer.diamond);
        assertEquals("995", v.diamondText.getText().toString());

        v.findViewById(R.id.tv_member_count).performClick();
        ListView members = (ListView) v.findViewById(R.id.lv_members);
        // Two members are listed, and entry 0 is w1.
        await(() -> members.getAdapter().getCount() == 2);
        members.getAdapter().getView(0, null, members).performClick();
        assertEquals("Nw1", ((TextView) v.findViewById(R.id.card_name)).getText().toString());
        v.followButton.performClick();
        await(() -> v.getString(R.string.has_followed).contentEquals(v.followButton.getText()));
        assertTrue(ApiServer.state.follows.get(uid).containsKey("w1"));

        v.onBackPressed();
        tap("离开直播间");
        await(() -> !room.members.contains(uid));
        assertTrue(v.isFinishing());
        vc.pause().stop().destroy();

        hc.pause().resume();
        as(host);
        // The host's total reflects the single 5-ticket gift.
        await(() -> h.totalTicket == 5);
        ViewGroup banner = (ViewGroup) h.findViewById(R.id.gift_banner_1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("棒棒糖", ((TextView) banner.findViewById(R.id.gift_name)).getText().toString());
        ListView hostChat = (ListView) h.findViewById(R.id.lv_chat);
        String lines = "";
        for (int i = 0; i < hostChat.getAdapter().getCount(); i++) {
            lines += ((MsgEntity) hostChat.getAdapter().getItem(i)).message + ",";
        }
        // Only the ends of the chat are fixed. It opens with the join line and both greetings, and
        // closes with the like, gift and leave lines; any lines may fall in between.
        assertTrue(lines, lines.startsWith("进入了直播间,你好,欢迎,") && lines.endsWith(",点亮了爱心,送了棒棒糖,离开了直播间,"));
    }
}
