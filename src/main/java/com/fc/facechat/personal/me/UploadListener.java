/*
 * Receives the upload SDK's callbacks for a portrait upload. Success and failure are handed to
 * Runnables posted on the activity's handler, so the view changes run on that handler's thread
 * rather than the callback's. State changes and progress are ignored.
 */
package com.fc.facechat.personal.me;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;

class UploadListener implements IUploadTaskListener {

    final PersonalEditAttributeActivity activity;

    UploadListener(PersonalEditAttributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadSucceed(final FileInfo info) {
        activity.log("upload succeed: " + info.url);
        // The FileInfo is passed along so the posted task can read the uploaded URL later.
        activity.handler.post(new UploadSuccessTask(this, info));
    }

    @Override
    public void onUploadStateChange(ITask.TaskState state) {

    }

    @Override
    public void onUploadProgress(long current, long total) {

    }

    @Override
    public void onUploadFailed(int ret, String errorMsg) {

        activity.log("upload onUploadFailed errorMsg : " + errorMsg);
        activity.handler.post(new UploadFailureTask(this));
    }
}
