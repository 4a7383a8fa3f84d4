package com.fc.facechat.core.avcontrol;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVRoomMulti;

/**
 * The app's IM/AV session: starts and closes the context, creates (host) or enters (viewer) the AV
 * room and leaves it. Every end is broadcast as com.fc.facechat.ACTION_* with int "av_error_result".
 */
public class LiveRoomManager {

    private final Context context;
    private final AvContextControl contextControl;
    private final VideoRenderControl renderControl;
    private final AudioControl audioControl;
    private boolean active, creatingRoom, closingRoom, audioStarted, requestingVideo, requestingAudio;
    private int roomNum;
    private long roomEnterTime;

    public LiveRoomManager(Context context) {
        this.context = context;
        contextControl = new AvContextControl(context);
        renderControl = new VideoRenderControl(context);
        audioControl = new AudioControl(context);
    }

    public String getStatus() {
        return "context " + (contextControl.avContext != null ? "started" : contextControl.isStarting ? "starting" : "stopped")
                + ", room " + (roomEnterTime > 0 ? roomNum : 0) + ", active " + active
                + (requestingVideo ? ", requesting video" : "") + (requestingAudio ? ", requesting audio" : "");
    }

    /**
     * 0 when the IM login has been sent; ACTION_START_CONTEXT_COMPLETE follows.
     */
    public int startContext(String identifier, String userSig) {
        active = true;
        return contextControl.start(identifier, userSig);
    }

    public void closeContext() {
        contextControl.stop();
    }

    public void setActive(boolean active) {
        this.active = active;
        renderControl.handler.obtainMessage(0, active ? View.VISIBLE : View.GONE).sendToTarget();
    }

    public AVContext getAVContext() {
        return contextControl.avContext;
    }

    /** Puts the AV surface under parent (the room screen's video container). */
    public void attachVideoView(ViewGroup parent) {
        renderControl.attach(parent);
    }

    /** Host: creates the AV room numbered roomNum; ignored while a creation is running. */
    public void createRoom(int roomNum) {
        if (!creatingRoom) {
            creatingRoom = true;
            enterRoom(roomNum);
        }
    }

    /** Viewer: enters the AV room; ACTION_ROOM_CREATE_COMPLETE follows. */
    public void enterRoom(int roomNum) {
        AVContext avContext = contextControl.avContext;
        if (avContext == null) {
            onRoomEntered(-1);
            return;
        }
        this.roomNum = roomNum;
        avContext.enterRoom(roomNum, new RoomDelegate());
    }

    /** Leaves the AV room; ACTION_CLOSE_ROOM_COMPLETE follows. */
    public void exitRoom() {
        AVContext avContext = contextControl.avContext;
        if (closingRoom || avContext == null || avContext.getRoom() == null) {
            return;
        }
        closingRoom = true;
        avContext.exitRoom();
    }

    public void setCreatingRoom(boolean creatingRoom) {
        this.creatingRoom = creatingRoom;
    }

    public void setClosingRoom(boolean closingRoom) {
        this.closingRoom = closingRoom;
    }

    public void setRequestingVideo(boolean requestingVideo) {
        this.requestingVideo = requestingVideo;
    }

    public void setRequestingAudio(boolean requestingAudio) {
        this.requestingAudio = requestingAudio;
    }

    public boolean isAudioStarted() {
        return audioStarted;
    }

    public void startAudio() {
        audioControl.registerDelegate();
        audioStarted = true;
    }

    /** Microphone ban of uid: the room screen sends the room's mic-off message on ACTION_BLOCK_SPEAK. */
    public void blockSpeak(String uid) {
        context.sendBroadcast(new Intent("com.fc.facechat.ACTION_BLOCK_SPEAK").putExtra("uid", uid));
    }

    /** Whole seconds since the room was entered, "" outside a room. */
    public String getCountdown() {
        return roomEnterTime > 0 ? String.valueOf((System.currentTimeMillis() - roomEnterTime) / 1000) : "";
    }

    private void onRoomEntered(int result) {
        creatingRoom = false;
        roomEnterTime = result == 0 ? System.currentTimeMillis() : 0;
        context.sendBroadcast(new Intent("com.fc.facechat.ACTION_ROOM_CREATE_COMPLETE").putExtra("av_error_result", result));
    }

    private class RoomDelegate extends AVRoomMulti.Delegate {

        @Override
        protected void onEnterRoomComplete(int result) {
            onRoomEntered(result);
        }

        @Override
        protected void onExitRoomComplete(int result) {
            closingRoom = false;
            audioStarted = false;
            roomEnterTime = 0;
            context.sendBroadcast(new Intent("com.fc.facechat.ACTION_CLOSE_ROOM_COMPLETE").putExtra("av_error_result", result));
        }
    }
}
