// Replacement: Tencent IM incoming-message listener; returning true stops the later listeners.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
