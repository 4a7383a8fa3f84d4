// Replacement: Tencent photo upload; POSTs the file to {API_HOST}upload?name=<file name> and reports the URL the server returns.
package com.tencent.upload.task.impl;

import com.fc.facechat.AppConfig;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicInteger;

public class PhotoUploadTask implements ITask, Runnable {

    private static final AtomicInteger IDS = new AtomicInteger();

    private final int taskId = IDS.incrementAndGet();
    private final String filePath;
    private final IUploadTaskListener listener;

    public PhotoUploadTask(String filePath, IUploadTaskListener listener) {
        this.filePath = filePath;
        this.listener = listener;
    }

    // The server replacement keeps one store and checks no signature: bucket and auth are not sent.
    public void setBucket(String bucket) {
    }

    public void setAuth(String auth) {
    }

    public int getTaskId() {
        return taskId;
    }

    @Override
    public void run() {
        File file = new File(filePath);
        listener.onUploadStateChange(TaskState.UPLOADING);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.API_HOST + "upload?name="
                    + URLEncoder.encode(file.getName(), "UTF-8")).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                copy(in, out);
            }
            // Progress comes once, after the whole file is sent, so a 5000-byte file gives (5000,
            // 5000).
            listener.onUploadProgress(file.length(), file.length());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                copy(in, body);
            }
            JSONObject reply = new JSONObject(body.toString("UTF-8"));
            if ("success".equals(reply.optString("status"))) {
                FileInfo info = new FileInfo();
                info.url = reply.getString("url");
                listener.onUploadSucceed(info);
            } else {
                listener.onUploadFailed(conn.getResponseCode(), body.toString("UTF-8"));
            }
        } catch (IOException | JSONException e) {
            // HttpURLConnection throws from getInputStream on a 4xx or 5xx reply, so those land
            // here with -1. Only a readable reply without status success reports its HTTP code.
            listener.onUploadFailed(-1, e.toString());
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }
}
