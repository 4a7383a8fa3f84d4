/*
 * Completion callback for an AV endpoint view-list request that only logs a debug line; the
 * identifiers, count and result it receives are not examined.
 */
package com.fc.facechat.live.live;

import android.util.Log;

import com.tencent.av.sdk.AVEndpoint;

class ViewListCompleteCallback extends AVEndpoint.RequestViewListCompleteCallback {
    final AvActivity activity;

    ViewListCompleteCallback(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void OnComplete(String[] identifiers, int count, int result) {
        Log.d("AvActivity", "RequestViewListCompleteCallback.OnComplete");
    }
}
