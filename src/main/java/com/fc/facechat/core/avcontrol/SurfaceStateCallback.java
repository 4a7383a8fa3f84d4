/*
 * Follows the lifecycle of VideoRenderControl's surface: on creation it broadcasts the event,
 * marks the surface ready and hands the view and holder to the AV context for rendering; on change
 * it sets the buffer size to the new dimensions.
 */
package com.fc.facechat.core.avcontrol;

import android.content.Intent;
import android.util.Log;
import android.view.SurfaceHolder;

import com.fc.facechat.FaceChatApplication;

class SurfaceStateCallback implements SurfaceHolder.Callback {

    final VideoRenderControl owner;

    SurfaceStateCallback(VideoRenderControl owner) {
        this.owner = owner;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        owner.context.sendBroadcast(new Intent("com.fc.facechat.ACTION_SURFACE_CREATED"));
        owner.surfaceReady = true;
        FaceChatApplication app = (FaceChatApplication) owner.context;
        // The chat manager and its AV context must already exist when the surface appears, and
        // owner.context must be the FaceChatApplication.
        app.getChatManager().getAVContext().setRenderMgrAndHolder(owner.surfaceView, holder);
        Log.e("memoryLeak", "memoryLeak surfaceCreated");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        // The size is applied only while the holder still has a surface.
        if (holder.getSurface() != null) {
            holder.setFixedSize(width, height);
            Log.e("memoryLeak", "memoryLeak surfaceChanged");
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // surfaceReady stays true and nothing is released here; the destroy event is only logged.
        Log.e("memoryLeak", "memoryLeak surfaceDestroyed");

    }

}
