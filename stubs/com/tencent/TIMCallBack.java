// Replacement: Tencent IM result callback without a value; TIMManager calls it on the main thread.
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
