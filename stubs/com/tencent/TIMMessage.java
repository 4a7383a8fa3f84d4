// Replacement: Tencent IM message: elements, sender, send time (seconds), status and the conversation holding it.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    List<TIMElem> elems = new ArrayList<>();
    String sender;
    long time = System.currentTimeMillis() / 1000;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    boolean self = true;
    TIMConversation conversation;

    public int addElement(TIMElem elem) {
        elems.add(elem);
        // The stub always returns 0 (success) without checking the element, whereas the Tencent
        // SDK returns a nonzero code for elements it refuses.
        return 0;
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public long getElementCount() {
        return elems.size();
    }

    public String getSender() {
        return sender;
    }

    public long timestamp() {
        return time;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public boolean isSelf() {
        return self;
    }

    public TIMConversation getConversation() {
        return conversation;
    }
}
