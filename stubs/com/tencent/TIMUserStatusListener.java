// Replacement: Tencent IM login-status listener, told when the session is forced offline.
package com.tencent;

public interface TIMUserStatusListener {
    void onForceOffline();
}
