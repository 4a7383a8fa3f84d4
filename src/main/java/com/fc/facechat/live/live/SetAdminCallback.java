/*
 * Applies an admin grant or revocation once its group message has been sent. Success logs the
 * message, stores the new flag for the user in the activity's userMap and flips the admin button
 * label. Errors only log, leaving flag and label unchanged.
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

class SetAdminCallback implements TIMValueCallBack {

    final AvActivity activity;
    final UserEntity user;
    final boolean isAdmin;

    SetAdminCallback(AvActivity activity, UserEntity user, boolean isAdmin) {
        this.activity = activity;
        this.user = user;
        this.isAdmin = isAdmin;
    }

    @Override
    public void onSuccess(Object result) {
        handleAdminSet((TIMMessage) result);
    }

    @Override
    public void onError(int code, String desc) {
        Log.e("AvActivity", "enter error" + code + ": " + desc);
    }

    public void handleAdminSet(TIMMessage msg) {
        TIMCustomElem elem = (TIMCustomElem) msg.getElement(0);
        try {
            String msgStr = new String(elem.getData(), "utf-8");
            Logger.e("biwei", "set admin success " + msgStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A true isAdmin stores 1 and shows cancel_admin; false stores 0 and shows set_admin. This
        // runs outside the try, so a decode failure still updates, and the uid must be in userMap.
        activity.userMap.get(user.get_uid()).setIs_admin(isAdmin ? 1 : 0);
        Logger.e("Biwei", Thread.currentThread().getName());
        activity.adminButton.setText(isAdmin ? R.string.cancel_admin
                : R.string.set_admin);

    }

}
