// Replacement: f1llib's request builder; sends HTTP requests one at a time, in order, on a worker thread, calls back on the main thread.
package com.f1llib.requestdata;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.f1llib.callback.RequestCallback;
import com.f1llib.utils.NetworkUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestClient extends HttpDataInfo {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private final Context context;
    private final RequestCallback callback;
    private int requestCode;
    private ResponseJudge judge;

    /** callback may be null: the request is sent and its answer dropped. */
    public RequestClient(Context context, RequestCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public RequestClient url(String url) {
        this.url = url;
        return this;
    }

    public RequestClient method(FProtocol.HttpMethod method) {
        this.method = method;
        return this;
    }

    public RequestClient params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    /** The int handed back to the callback. */
    public RequestClient requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public RequestClient judge(ResponseJudge judge) {
        this.judge = judge;
        return this;
    }

    public RequestClient build() {
        return this;
    }

    /** Without a context (a fragment that has left its activity) nothing is sent. */
    public void execute() {
        if (context == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            WORKER.execute(this::send);
        } else {
            reply(false, FProtocol.NetDataProtocol.ResponseStatus.LOAD_NET_DISCONNENT, null);
        }
    }

    private void send() {
        try {
            Map<String, String> all = new LinkedHashMap<>(RequestConfig.commonParams);
            all.putAll(params);
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> e : all.entrySet()) {
                query.append(query.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
            boolean post = method == FProtocol.HttpMethod.POST;
            String target = post || query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
            HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod(method.toValue());
            if (RequestConfig.userAgent != null) {
                conn.setRequestProperty("User-Agent", RequestConfig.userAgent);
            }
            if (post) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(query.toString().getBytes("UTF-8"));
                }
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                reply(false, FProtocol.NetDataProtocol.ResponseStatus.LOAD_NET_ERROR, conn.getResponseMessage());
                return;
            }
            Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
            String body = in.hasNext() ? in.next() : "";
            in.close();
            reply(judge == null || judge.isSuccess(body), FProtocol.NetDataProtocol.ResponseStatus.LOAD_DATA_ERROR, body);
        } catch (IOException e) {
            reply(false, FProtocol.NetDataProtocol.ResponseStatus.LOAD_NET_ERROR, e.toString());
        }
    }

    private void reply(final boolean success, final FProtocol.NetDataProtocol.ResponseStatus status, final String body) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (success) {
                callback.onRequestSuccess(requestCode, body);
            } else {
                callback.onRequestError(requestCode, status, body);
            }
        });
    }
}
