/*
 * Runs after a failed portrait upload. It hides the loading indicator and shows a failure toast.
 * If the user has a stored poster URL, it puts that image back into the portrait view.
 */
package com.fc.facechat.personal.me;

import android.net.Uri;

import com.fc.facechat.core.utils.ToastUtils;

class UploadFailureTask implements Runnable {

    final UploadListener listener;

    UploadFailureTask(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.hideLoading();
        ToastUtils.show(listener.activity, "上传结果:失败!");
        if (listener.activity.userInfo.getUser().getPoster() != null)
            listener.activity.portraitView.setImageURI(Uri.parse(listener.activity.userInfo.getUser().getPoster()));
    }

}
