/*
 * Receives the result of an IM SDK call and passes it to AvContextControl.onInitComplete: on
 * success with the tiny id and code 0, on failure with id 0 and the SDK error code.
 */
package com.fc.facechat.core.avcontrol;

import android.util.Log;

import com.f1llib.log.Logger;
import com.tencent.TIMCallBack;
import com.tencent.openqq.IMSdkInt;

class InitCallback implements TIMCallBack {

    final AvContextControl owner;

    InitCallback(AvContextControl owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        // init成功
        Log.i("AvContextControl", "init successfully. tiny id = " + IMSdkInt.get().getTinyId());
        Logger.e("biwei", "login success");
        // The tiny id is read from the IM SDK singleton now, after the call has succeeded.
        owner.onInitComplete(true, IMSdkInt.get().getTinyId(), 0);
    }

    @Override
    public void onError(int code, String desc) {
        // init失败, 错误码code和错误描述desc，可用于定位请求失败原因
        Log.e("AvContextControl", "init failed, imsdk error code  = " + code + ", desc = " + desc);
        owner.onInitComplete(false, 0L, code);
    }
}
