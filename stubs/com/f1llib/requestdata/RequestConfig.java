// Replacement: f1llib's settings sent with every request: common params and the User-Agent.
package com.f1llib.requestdata;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestConfig {
    static final Map<String, String> commonParams = new LinkedHashMap<>();
    static String userAgent;

    /** query: "k1=v1&k2=v2", values not encoded. */
    public static void setCommonParams(String query) {
        commonParams.clear();
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            commonParams.put(pair.substring(0, i), pair.substring(i + 1));
        }
    }

    public static void setUserAgent(String agent) {
        userAgent = agent;
    }
}
