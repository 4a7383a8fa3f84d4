/*
 * Broadcast receiver that ignores the intent it gets and, on each delivery, creates an IWXAPI
 * handle through WXAPIFactory and registers the app ID with it.
 */
package com.fc.facechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);

        // 将该app注册到微信
        msgApi.registerApp("YOUR_WEIXIN_APP_ID");
    }
}
