package com.fc.facechat.core.base.request;

import android.text.TextUtils;

import com.f1llib.requestdata.HttpDataInfo;
import com.f1llib.requestdata.RequestInterceptor;
import com.fc.facechat.core.net.api.ApiUrls;
import com.fc.facechat.core.utils.ApiCheckUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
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
        String urlTemp = httpDataInfo.getUrl();// may include query string parameters
        String urlPath = "";
        if (!TextUtils.isEmpty(urlTemp)) {
            int indx = urlTemp.lastIndexOf("?");
            if (indx > 0) {
                urlTemp = urlTemp.substring(0, indx);
            }
            urlPath = urlTemp.replace(ApiUrls.baseUrl, "");
        }
        HashMap<String, String> params = httpDataInfo.getParams();
        String t = System.currentTimeMillis() + "";
        String s = ApiCheckUtils.getInfoMD5(method + ":" + "/" + urlPath + ":" + buildQueryString(params) + ":" + t);
        httpDataInfo.getParams().put("_s_", s);
        httpDataInfo.getParams().put("_t_", t);
    }

    private static final String buildQueryString(Map<String, String> params) {
        String queryString = null;
        if (params != null && params.size() > 0) {
            List<Map.Entry<String, String>> list = new ArrayList<>(params.entrySet());
            //sort parameters with asc
            Collections.sort(list, new ParamKeyComparator());
            StringBuilder sb = new StringBuilder();
            Iterator<Map.Entry<String, String>> iterator = list.iterator();
            Map.Entry<String, String> entry = iterator.next();
            // the last entry in key order is not appended
            while (iterator.hasNext()) {
                String temp = entry.getKey();
                if (!TextUtils.isEmpty(temp)) {
                    try {
                        String value = params.get(temp);
                        sb.append(URLEncoder.encode(temp, "UTF-8")).append('=')
                                .append(TextUtils.isEmpty(value) ? "" : URLEncoder.encode(value, "UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                entry = iterator.next();
            }
            queryString = sb.toString();
        }
        return queryString;
    }

}
