/*
 * Treats a response body as successful only when it parses as a JSON object whose status field is
 * the string success. Parse errors and a missing status are logged and count as failure.
 */
package com.fc.facechat.core.base.request;

import com.f1llib.log.Logger;
import com.f1llib.requestdata.ResponseJudge;

import org.json.JSONObject;

/**
 * check the response is successful or not
 *
 */
public class SuccessResponseJudge implements ResponseJudge {
    private static SuccessResponseJudge instance;
    private static final String TAG = SuccessResponseJudge.class.getSimpleName();

    @Override
    public boolean isSuccess(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String status = jsonObject.getString("status");
            if ("success".equals(status))
                return true;
        } catch (Exception e) {
            Logger.e(TAG, "judge error data:" + data + "\n" + e.toString());
        }
        return false;
    }

    private SuccessResponseJudge() {
    }

    /**
     * Lazily creates the shared instance on the first call and returns it afterwards.
     */
    public static SuccessResponseJudge getInstance() {
        if (instance == null)
            synchronized (SuccessResponseJudge.class) {
                instance = new SuccessResponseJudge();
            }
        return instance;
    }


}
