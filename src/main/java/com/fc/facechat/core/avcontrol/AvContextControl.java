/*
 * Starts the audio/video session in two steps: an IM login through TIMManager, then, when the
 * login callback arrives, an AVContext. Stopping reverses these steps. isStarting blocks a second
 * login while one is running. LiveRoomManager reads avContext and isStarting directly to report
 * whether the session is started. Outcomes reach the UI only as broadcasts.
 */
package com.fc.facechat.core.avcontrol;

import android.content.Context;
import android.content.Intent;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.av.sdk.AVContext;

/**
 * Logs in to IM, then starts the AV context; stopping logs out again. Both ends are broadcast.
 */
class AvContextControl {

    Context context;
    AVContext avContext;
    boolean isStarting;

    AvContextControl(Context context) {
        this.context = context;
    }

    int start(String identifier, String userSig) {
        // A start that is already running returns 1 and sends nothing. A return of 0 means the
        // login was sent.
        if (isStarting) {
            return 1;
        }
        isStarting = true;
        TIMManager.getInstance().login(identifier, userSig, new InitCallback(this));
        return 0;
    }

    void onInitComplete(boolean ok, long tinyId, int code) {
        if (!ok) {
            isStarting = false;
            context.sendBroadcast(new Intent("com.fc.facechat.ACTION_START_CONTEXT_COMPLETE")
                    .putExtra("av_error_result", code));
            return;
        }
        // A context is made only when none exists, so a repeated init does not replace it or hook
        // its preview callbacks a second time.
        if (avContext == null) {
            avContext = new AVContext();
            new VideoPreviewControl(context, avContext);
        }
        avContext.startContext(new StartContextCompleteListener(this));
    }

    void stop() {
        if (avContext == null) {
            onStopComplete();
        } else {
            avContext.stopContext(new StopContextCompleteListener(this));
        }
    }

    void onStopComplete() {
        avContext = null;
        TIMManager.getInstance().logout(new TIMCallBack() {
            public void onError(int code, String desc) {
            }

            public void onSuccess() {
            }
        });
        context.sendBroadcast(new Intent("com.fc.facechat.ACTION_CLOSE_CONTEXT_COMPLETE"));
    }
}
