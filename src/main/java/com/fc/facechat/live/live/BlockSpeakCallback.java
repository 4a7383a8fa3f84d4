/*
 * Completes a block-speak action for one user once its group message has been sent. Success logs
 * the message text, records the user as blocked in the activity's userMap and switches the button
 * to its cancel label. Failure only logs, so the local flag and label stay as they were.
 */
package com.fc.facechat.live.live;

import android.util.Log;

import com.f1llib.log.Logger;
import com.fc.facechat.R;
import com.fc.facechat.data.model_new.UserEntity;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.io.UnsupportedEncodingException;

class BlockSpeakCallback implements TIMValueCallBack {

    final AvActivity activity;
    final UserEntity user;

    BlockSpeakCallback(AvActivity activity, UserEntity user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onSuccess(Object result) {
        handleBlockSpeakSet((TIMMessage) result);
    }

    @Override
    public void onError(int code, String desc) {
        Log.e("AvActivity", "enter error" + code + ": " + desc);
    }

    public void handleBlockSpeakSet(TIMMessage msg) {
        TIMCustomElem elem = (TIMCustomElem) msg.getElement(0);
        try {
            String msgStr = new String(elem.getData(), "utf-8");
            Logger.e("biwei", "set admin success " + msgStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Runs outside the try, so the user is still marked blocked (1) when decoding the log text
        // fails; the uid must already be a key in userMap.
        activity.userMap.get(user.get_uid()).setIs_block_speak(1);
        activity.blockSpeakButton.setText(R.string.cancel_block_speak);

    }

}
