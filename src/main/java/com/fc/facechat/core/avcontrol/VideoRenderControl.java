/*
 * Owns the SurfaceView the AV context draws on. LiveRoomManager sends visibility changes as
 * handler message 0, so they run on the thread that built this object.
 */
package com.fc.facechat.core.avcontrol;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * The surface the AV context renders on. Message 0 carries the surface's visibility.
 */
class VideoRenderControl {

    Context context;
    boolean surfaceReady;
    SurfaceView surfaceView;
    final Handler handler = new Handler(new MessageHandlerCallback(this));

    VideoRenderControl(Context context) {
        this.context = context;
    }

    void attach(ViewGroup parent) {
        surfaceView = new SurfaceView(parent.getContext());
        surfaceView.getHolder().addCallback(new SurfaceStateCallback(this));
        // Index 0 places the surface behind the container's other children, so the room's overlays
        // stay drawn on top of the video.
        parent.addView(surfaceView, 0);
    }

    void setSurfaceVisibility(int visibility) {
        if (surfaceView != null) {
            surfaceView.setVisibility(visibility);
        }
    }
}
