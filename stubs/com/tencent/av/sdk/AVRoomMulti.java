// Stand-in: Tencent AV multi-user room; every identifier asked for has an endpoint while the room is entered.
package com.tencent.av.sdk;

public class AVRoomMulti {

    final Delegate delegate;

    AVRoomMulti(Delegate delegate) {
        this.delegate = delegate;
    }

    public AVEndpoint getEndpointById(String identifier) {
        return new AVEndpoint();
    }

    public abstract static class Delegate {
        protected abstract void onEnterRoomComplete(int result);

        protected abstract void onExitRoomComplete(int result);
    }
}
