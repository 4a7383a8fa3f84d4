// Replacement: f1llib's view of one request (method, URL, mutable params) as a RequestInterceptor sees it.
package com.f1llib.requestdata;

import java.util.HashMap;

public class HttpDataInfo {
    FProtocol.HttpMethod method = FProtocol.HttpMethod.GET;
    String url;
    final HashMap<String, String> params = new HashMap<>();

    public FProtocol.HttpMethod getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public HashMap<String, String> getParams() {
        return params;
    }
}
