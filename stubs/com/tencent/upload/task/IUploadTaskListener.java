// Replacement: Tencent upload listener; called on the upload worker thread.
package com.tencent.upload.task;

import com.tencent.upload.task.data.FileInfo;

public interface IUploadTaskListener {
    void onUploadSucceed(FileInfo info);

    void onUploadFailed(int ret, String msg);

    void onUploadProgress(long current, long total);

    void onUploadStateChange(ITask.TaskState state);
}
