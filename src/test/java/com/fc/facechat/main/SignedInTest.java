package com.fc.facechat.main;

import android.content.Intent;

import com.fc.facechat.AppConfig;
import com.fc.facechat.AppTest;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.GlobalStore;
import com.fc.facechat.live.entity.MsgEntity;
import com.fc.facechat.live.gift.GiftStore;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

/** Signed in on the main screen with an empty IM store; seeds server users, rooms and follows. */
public abstract class SignedInTest extends AppTest {
    protected FcMainActivity main;
    protected String me;

    static class Noop implements TIMCallBack, TIMValueCallBack<TIMMessage> {
        public void onError(int code, String desc) {
        }

        public void onSuccess() {
        }

        public void onSuccess(TIMMessage m) {
        }
    }

    protected void openMain() throws Exception {
        Intent intent = signIn();
        me = FaceChatApplication.instance.getUserInfo().getUser().get_uid();
        // the IM replacement lives as long as the JVM: drop earlier tests' identities and listeners
        for (String name : new String[]{"conversations", "pending", "known", "listeners"}) {
            Field f = TIMManager.class.getDeclaredField(name);
            f.setAccessible(true);
            Object o = f.get(TIMManager.getInstance());
            if (o instanceof Map) ((Map<?, ?>) o).clear();
            else ((Collection<?>) o).clear();
        }
        GlobalStore.openChatPeerId = "";
        main = Robolectric.buildActivity(FcMainActivity.class, intent).setup().get();
        await(() -> me.equals(TIMManager.getInstance().getLoginUser()) && GiftStore.getInstance().getGifts().size() > 0);
    }

    /** The peer sends elem to me; my login again then delivers it. */
    protected void receive(String peer, TIMElem elem) {
        TIMManager im = TIMManager.getInstance();
        im.login(peer, "", new Noop());
        TIMMessage m = new TIMMessage();
        m.addElement(elem);
        im.getConversation(TIMConversationType.C2C, me).sendMessage(m, new Noop());
        im.login(me, "", new Noop());
    }

    protected static TIMTextElem text(String s) {
        TIMTextElem e = new TIMTextElem();
        e.setText(s);
        return e;
    }

    /** A gift (type 2) or flower (type 9) element as the chat screen sends it. */
    protected static TIMCustomElem gift(int type, String name) {
        MsgEntity m = new MsgEntity();
        m.messageTypeKey = type;
        m.giftName = name;
        m.giftLogo = AppConfig.API_HOST + "files/gift.png";
        m.ticket = 3;
        TIMCustomElem e = new TIMCustomElem();
        e.setData(m.toJson().getBytes());
        return e;
    }
}
