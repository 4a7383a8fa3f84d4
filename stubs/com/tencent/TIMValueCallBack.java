// Replacement: Tencent IM result callback with a value; TIMManager calls it on the main thread.
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
