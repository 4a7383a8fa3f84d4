package com.fc.facechat.live;

import android.os.Handler;
import android.os.Message;

import com.fc.facechat.live.entity.MsgEntity;

class VehicleHandler extends Handler {
    final VehicleAnimator owner;

    VehicleHandler(VehicleAnimator vehicleAnimator) {
        super();
        owner = vehicleAnimator;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            // MSG_NEXT is the message VehicleEndListener posts. It drops the finished queue[0] and
            // plays the next entry. An empty queue, as after clear(), is ignored.
            case VehicleAnimator.MSG_NEXT:
                if(owner.queue == null || owner.queue.size() == 0) return;
                owner.queue.remove(0);
                if(owner.queue.size() > 0){
                    MsgEntity nextEntity = owner.queue.get(0);
                    owner.play(nextEntity);
                }
                break;
            default: break;
        }
    }
}
