// Replacement: Tencent IM conversation of the logged-in identity: history (oldest first), unread count, sending.
package com.tencent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();
    long unread;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public long getUnreadMessageNum() {
        TIMManager im = TIMManager.getInstance();
        synchronized (im) {
            return im.getConversation(type, peer).unread;
        }
    }

    public void setReadMessage() {
        TIMManager im = TIMManager.getInstance();
        synchronized (im) {
            im.getConversation(type, peer).unread = 0;
        }
    }

    /** Up to count messages older than last (or the newest when null), newest first. */
    public void getMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> cb) {
        TIMManager im = TIMManager.getInstance();
        List<TIMMessage> page = new ArrayList<>();
        synchronized (im) {
            List<TIMMessage> all = im.getConversation(type, peer).messages;
            for (int i = (last == null ? all.size() : all.indexOf(last)) - 1; i >= 0 && page.size() < count; i--) {
                page.add(all.get(i));
            }
        }
        im.reply(cb, 0, page);
    }

    /** Stores msg here and a copy on each receiver's side (unread, delivered at the receiver's next login). */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        // Delivers inside this process, not through Tencent's servers as the SDK does, so a C2C
        // peer that has never logged in here gets error 6011.
        TIMManager im = TIMManager.getInstance();
        int code;
        synchronized (im) {
            String me = im.getLoginUser();
            List<String> to = type == TIMConversationType.C2C ? Collections.singletonList(peer)
                    : TIMGroupManager.getInstance().groups.get(peer);
            code = me == null ? 6014 : type == TIMConversationType.C2C && !im.known.contains(peer) ? 6011
                    : type != TIMConversationType.C2C && (to == null || !to.contains(me)) ? 10007 : 0;
            msg.status = code == 0 ? TIMMessageStatus.SendSucc : TIMMessageStatus.SendFail;
            if (code == 0) {
                msg.sender = me;
                msg.time = System.currentTimeMillis() / 1000;
                msg.conversation = im.getConversation(type, peer);
                msg.conversation.messages.add(msg);
                for (String r : to) {
                    if (!r.equals(me)) {
                        TIMMessage copy = new TIMMessage();
                        copy.elems = msg.elems;
                        copy.sender = me;
                        copy.time = msg.time;
                        copy.status = msg.status;
                        copy.self = false;
                        copy.conversation = im.conversation(r, type, type == TIMConversationType.C2C ? me : peer);
                        copy.conversation.messages.add(copy);
                        copy.conversation.unread++;
                        im.pending(r).add(copy);
                    }
                }
            }
        }
        im.reply(cb, code, msg);
    }
}
