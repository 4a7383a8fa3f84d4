// Replacement: Tencent IM manager, in process: one logged-in identity at a time, every identity's conversations kept;
// messages received while logged out reach the listeners at that identity's next login. Callbacks run on the main thread.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, List<TIMConversation>> conversations = new HashMap<>();
    private final Map<String, List<TIMMessage>> pending = new HashMap<>();
    final Set<String> known = new HashSet<>();
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private TIMUserStatusListener statusListener;
    private volatile String user;

    public static TIMManager getInstance() {
        return instance;
    }

    /**
     * Ignores userSig and accepts any identifier, unlike the Tencent IM SDK, which has its server
     * check the signature before login succeeds.
     */
    public synchronized void login(String identifier, String userSig, TIMCallBack cb) {
        user = identifier;
        known.add(identifier);
        final List<TIMMessage> received = pending.remove(identifier);
        reply(cb, 0);
        if (received != null) {
            handler.post(() -> {
                for (TIMMessageListener l : listeners) {
                    if (l.onNewMessages(received)) {
                        break;
                    }
                }
            });
        }
    }

    public void logout(TIMCallBack cb) {
        user = null;
        reply(cb, 0);
    }

    /** The server's kick (same account logged in elsewhere): ends the session and tells the status listener. */
    public void forceOffline() {
        user = null;
        handler.post(() -> {
            if (statusListener != null) {
                statusListener.onForceOffline();
            }
        });
    }

    public String getLoginUser() {
        return user;
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        statusListener = listener;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        return conversation(user, type, peer);
    }

    public synchronized long getConversationCount() {
        return list(user).size();
    }

    public synchronized TIMConversation getConversationByIndex(long index) {
        return list(user).get((int) index);
    }

    public synchronized boolean deleteConversation(TIMConversationType type, String peer) {
        return list(user).remove(conversation(user, type, peer));
    }

    synchronized TIMConversation conversation(String owner, TIMConversationType type, String peer) {
        for (TIMConversation c : list(owner)) {
            if (c.getType() == type && c.getPeer().equals(peer)) {
                return c;
            }
        }
        TIMConversation c = new TIMConversation(type, peer);
        list(owner).add(c);
        return c;
    }

    private List<TIMConversation> list(String owner) {
        return conversations.computeIfAbsent(owner, k -> new ArrayList<>());
    }

    synchronized List<TIMMessage> pending(String identifier) {
        return pending.computeIfAbsent(identifier, k -> new ArrayList<>());
    }

    void reply(TIMCallBack cb, int code) {
        handler.post(() -> {
            if (code == 0) {
                cb.onSuccess();
            } else {
                cb.onError(code, desc(code));
            }
        });
    }

    <T> void reply(TIMValueCallBack<T> cb, int code, T value) {
        handler.post(() -> {
            if (code == 0) {
                cb.onSuccess(value);
            } else {
                cb.onError(code, desc(code));
            }
        });
    }

    private static String desc(int code) {
        switch (code) {
            case 6011: return "to account invalid";
            case 6014: return "not logged in";
            case 10009: return "the owner cannot quit";
            case 10010: return "group not found";
            default: return "no permission";
        }
    }
}
