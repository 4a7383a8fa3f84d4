/*
 * Signs HTTP requests by hashing one canonical string built from the method, URL path, key-sorted
 * parameters and a timestamp. As a request interceptor it adds the signature and timestamp as the
 * _s_ and _t_ parameters. The static sign methods return either the bare MD5 hex signature or a
 * whole GET URL with both values appended.
 */
package com.fc.facechat.core.base.request;

import android.text.TextUtils;

import com.f1llib.requestdata.HttpDataInfo;
import com.f1llib.requestdata.RequestInterceptor;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.utils.ApiCheckUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * request signer
 *
 */
public class RequestSigner implements RequestInterceptor {

    public RequestSigner() {

    }

    @Override
    public void intercept(HttpDataInfo httpDataInfo) {
        String method = httpDataInfo.getMethod().toValue();
        HashMap<String, String> params = httpDataInfo.getParams();
        // Milliseconds since the epoch; the same text is hashed and sent.
        String time = System.currentTimeMillis() + "";
        String signature = ApiCheckUtils.getInfoMD5(canonical(method, httpDataInfo.getUrl(), params, time));
        // Added only after hashing, so _s_ and _t_ are not part of the signed string.
        httpDataInfo.getParams().put("_s_", signature);
        httpDataInfo.getParams().put("_t_", time);
    }

    /**
     * The signature alone: the canonical string of method, URL path (template placeholders and
     * query dropped), parameters and time, hashed with MD5.
     */
    public static String sign(String method, String url, Map<String, String> params, String time) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(canonical(method, url, params, time).getBytes("UTF-8"));
            // Pads to 32 hex digits so a digest with leading zero bytes keeps its length.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The whole signed GET URL: url?params&_t_=time&_s_=signature.
     */
    public static String sign(String url, Map<String, String> params, String time) {
        StringBuilder sb = new StringBuilder(url).append('?');
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(TextUtils.isEmpty(entry.getValue()) ? "" : URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        // The signature covers the URL as passed, plus the same params and time written above.
        return sb.append("_t_=").append(time).append("&_s_=").append(sign("GET", url, params, time)).toString();
    }

    /**
     * Example: GET, a URL whose part after ApiUrls.baseUrl is user/info?x=1, params {b=2, a=1} and
     * time 100 give GET:/user/info:a=1b=2:100. With no params the third part is the text null.
     */
    private static String canonical(String method, String url, Map<String, String> params, String time) {
        // may include query string parameters
        String urlPath = "";
        if (!TextUtils.isEmpty(url)) {
            int queryStart = url.lastIndexOf("?");
            // Only text after the last question mark is dropped; a question mark at index 0 is
            // kept.
            if (queryStart > 0) {
                url = url.substring(0, queryStart);
            }
            urlPath = url.replace(ApiUrls.baseUrl, "");
        }
        return method + ":" + "/" + urlPath + ":" + buildQueryString(params) + ":" + time;
    }

    /**
     * Returns null for a null or empty map. Otherwise returns UTF-8 encoded key=value pairs in key
     * order, joined with no separator and skipping empty keys.
     */
    private static final String buildQueryString(Map<String, String> params) {
        String queryString = null;
        if (params != null && params.size() > 0) {
            List<Map.Entry<String, String>> list = new ArrayList<>(params.entrySet());
            //sort parameters with asc
            Collections.sort(list, new ParamKeyComparator());
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : list) {
                String key = entry.getKey();
                if (!TextUtils.isEmpty(key)) {
                    try {
                        String value = params.get(key);
                        sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
                                .append(TextUtils.isEmpty(value) ? "" : URLEncoder.encode(value, "UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            queryString = sb.toString();
        }
        return queryString;
    }

}
