// Stand-in: Tencent AV room member; a view request completes with success on the main thread.
package com.tencent.av.sdk;

public class AVEndpoint {

    public static int requestViewList(String[] identifiers, AVView[] views, int count, RequestViewListCompleteCallback callback) {
        AVContext.post(() -> callback.OnComplete(identifiers, count, 0));
        return 0;
    }

    public abstract static class RequestViewListCompleteCallback {
        protected abstract void OnComplete(String[] identifiers, int count, int result);
    }
}
