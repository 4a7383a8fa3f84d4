// Replacement: Tencent upload task states.
package com.tencent.upload.task;

public interface ITask {
    enum TaskState {
        UPLOADING
    }
}
