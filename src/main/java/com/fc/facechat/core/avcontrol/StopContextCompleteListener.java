/*
 * Relays the AV SDK's notice that the context has stopped to AvContextControl.onStopComplete,
 * doing no work of its own.
 */
package com.fc.facechat.core.avcontrol;

import com.tencent.av.sdk.AVContext;

class StopContextCompleteListener extends AVContext.StopContextCompleteCallback {

    final AvContextControl owner;

    StopContextCompleteListener(AvContextControl control) {
        this.owner = control;
    }

    @Override
    public void OnComplete() {
        owner.onStopComplete();
    }
}
