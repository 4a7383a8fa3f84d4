// Replacement: Tencent upload manager; runs upload tasks on a worker thread against the API server.
package com.tencent.upload;

import android.content.Context;

import com.tencent.upload.task.impl.PhotoUploadTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class UploadManager {

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Map<Integer, Future<?>> tasks = new ConcurrentHashMap<>();

    /**
     * All arguments are ignored; each task picks its own target.
     */
    public UploadManager(Context context, String appId, Const.FileType fileType, String persistenceId) {
    }

    public boolean upload(PhotoUploadTask task) {
        tasks.put(task.getTaskId(), worker.submit(task));
        return true;
    }

    public boolean cancel(int taskId) {
        Future<?> task = tasks.remove(taskId);
        return task != null && task.cancel(true);
    }

    public void close() {
        worker.shutdownNow();
    }
}
