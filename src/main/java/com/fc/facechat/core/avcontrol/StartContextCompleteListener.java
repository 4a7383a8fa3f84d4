/*
 * Finishes an asynchronous AV context start for AvContextControl: it clears the starting flag,
 * broadcasts the SDK result code, and on failure drops the owner's context reference.
 */
package com.fc.facechat.core.avcontrol;

import android.content.Intent;
import android.util.Log;

import com.tencent.av.sdk.AVContext;

class StartContextCompleteListener extends AVContext.StartContextCompleteCallback {

    final AvContextControl owner;

    StartContextCompleteListener(AvContextControl control) {
        this.owner = control;
    }

    @Override
    public void OnComplete(int result) {
        // Cleared first so the flag is reset whatever the result.
        owner.isStarting = false;

        Log.d("AvContextControl", "WL_DEBUG mStartContextCompleteCallback.OnComplete result = " + result);
        Intent intent = new Intent(
                ("com.fc.facechat.ACTION_START_CONTEXT_COMPLETE"));
        intent.putExtra("av_error_result", result);

        owner.context.sendBroadcast(intent);
        // Only result 0 keeps the context; the broadcast has already gone out with the code, so
        // receivers can tell the failure apart.
        if (result != 0) {
            owner.avContext = null;
            Log.d("AvContextControl", "WL_DEBUG mStartContextCompleteCallback mAVContext is null");
        }
    }
}
