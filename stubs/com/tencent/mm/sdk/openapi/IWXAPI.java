// Stand-in: WeChat API (billing stand-in). registerApp and a pay request are recorded; a pay request never comes back paid.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public class IWXAPI {

    public static String registeredAppId;
    public static PayReq lastPayReq;

    public boolean registerApp(String appId) {
        registeredAppId = appId;
        return true;
    }

    public int getWXAppSupportAPI() {
        return 0x22000001;
    }

    public boolean sendReq(PayReq req) {
        lastPayReq = req;
        return true;
    }
}
