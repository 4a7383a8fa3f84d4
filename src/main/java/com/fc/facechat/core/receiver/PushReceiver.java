/*
 * Handles push SDK broadcasts by branching on the integer "action" extra. For a pass-through
 * message it sends a receipt for the task and message ids, then decodes the payload and passes it
 * to handlePayload, which parses JSON into a PushEntity and shows a notification for type 0. For a
 * client id broadcast it builds a signed URL carrying device id, client id, platform and OS
 * version, and uploads it with UploadCallback receiving the reply. Other actions are ignored.
 */
package com.fc.facechat.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.f1llib.requestdata.RequestClient;
import com.f1llib.log.Logger;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.core.api.constants.ApiParams;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.data.model_new.PushEntity;
import com.fc.facechat.core.base.request.RequestSigner;
import com.fc.facechat.notification.NotificationHelper;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import java.util.HashMap;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdk", "onReceive() action=" + bundle.getInt("action"));

        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                Logger.e("BWPush", "receive");
    			String taskId = bundle.getString("taskid");
    			String messageId = bundle.getString("messageid");
    			// The receipt goes out before the payload is checked, so it is sent even when the
    			// payload is null.
    			boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);
    			Logger.debug("GetuiSdk", "第三方回执接口调用" + (result ? "成功" : "失败"));

                if (payload != null) {
                    // Decodes with the platform default charset, which is UTF-8 on Android.
                    String data = new String(payload);
                    Logger.e("BWPush",data);

                    Logger.debug("GetuiSdk", "receiver payload : " + data);
                    handlePayload(context,data);
                }

                break;

            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                Logger.debug("GetuiSdk", "receiver cid : " + cid);
                Logger.e("devuser", "client id is "+cid);
                // The current time in seconds, shifted by launch time minus last active time, e.g.
                // launch 100, last active 40 and now 1000 s gives "1060".
                String timestamp = String.valueOf(FaceChatApplication.instance.getLaunchTime()
                        + System.currentTimeMillis()/1000
                        - FaceChatApplication.instance.getLastActiveTime());
                HashMap<String,String> params =new HashMap<>();
                params.put(ApiParams.DEVICE_ID, DeviceUtils.getDeviceId());
                params.put("client_id",cid);
                params.put("platform","0");
                params.put("osver",Build.VERSION.RELEASE);
                // The signed result is used directly as the request URL, so the params reach the
                // server only through it.
                String url = RequestSigner.sign(ApiUrls.baseUrl,params,timestamp);
                //上传client id
                RequestClient uploadCid = new RequestClient(FaceChatApplication.instance,new UploadCallback(this));
                uploadCid.url(url).build().execute();

                break;

            default:
                break;
        }
    }
    
    private void handlePayload(Context context,String data) {
        // A null or empty payload is skipped without parsing.
        boolean isEmpty = TextUtils.isEmpty(data);
        // Any exception, such as malformed JSON or a null room id, is swallowed, so a bad payload
        // shows nothing.
        try {
            if (!isEmpty) {
                Gson gson = new Gson();
                PushEntity pushEntity= gson.fromJson(data, new PushEntityToken(this).getType());
                // Only type 0 produces a notification; every other type is dropped.
                switch (pushEntity.getType()) {
                case 0:
                    // The room id's hash is the notification id, so pushes for the same room share
                    // one id.
                    NotificationHelper.showNotification(context, pushEntity.getRoomId().hashCode(), pushEntity.getTitle(), pushEntity.getContent(), NotificationHelper.createContentIntent(context));
                    break;
                default:
                    break;
                }
            }
        } catch (Exception e) {
        }
    }
}
