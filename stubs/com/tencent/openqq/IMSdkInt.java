// Replacement: Tencent IM internals: a tiny id per identity, handed out on first ask (0 when logged out).
package com.tencent.openqq;

import com.tencent.TIMManager;

import java.util.HashMap;
import java.util.Map;

public class IMSdkInt {
    private static final IMSdkInt instance = new IMSdkInt();
    private final Map<String, Long> tinyIds = new HashMap<>();

    public static IMSdkInt get() {
        return instance;
    }

    public synchronized long getTinyId() {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            return 0;
        }
        if (!tinyIds.containsKey(user)) {
            tinyIds.put(user, tinyIds.size() + 1L);
        }
        return tinyIds.get(user);
    }
}
