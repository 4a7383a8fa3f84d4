/*
 * Runs on a Handler for VideoRenderControl; a message with what 0 sets the surface visibility from
 * the Integer in obj.
 */
package com.fc.facechat.core.avcontrol;

import android.os.Handler;
import android.os.Message;

class MessageHandlerCallback implements Handler.Callback {

    final VideoRenderControl owner;

    MessageHandlerCallback(VideoRenderControl owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // obj must be a non-null Integer, or the cast and unboxing throw.
                int visibility = (Integer) msg.obj;
                owner.setSurfaceVisibility(visibility);
                break;
            }
            default:
        }
        // Returning false lets the Handler's own handleMessage run too, for every message.
        return false;
    }
}
