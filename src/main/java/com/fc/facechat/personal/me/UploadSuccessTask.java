/*
 * Applies a finished portrait upload: it marks the portrait as changed, stores the returned URL on
 * the activity and hides loading. The new image is shown only when a URL came back.
 */
package com.fc.facechat.personal.me;

import android.net.Uri;

import com.tencent.upload.task.data.FileInfo;

class UploadSuccessTask implements Runnable {

    final UploadListener listener;
    final FileInfo info;

    UploadSuccessTask(UploadListener listener, FileInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void run() {
        listener.activity.portraitChanged = true;
        listener.activity.portraitUrl = info.url;
        listener.activity.hideLoading();
        if (info.url != null)
            listener.activity.portraitView.setImageURI(Uri.parse(info.url));
    }

}
