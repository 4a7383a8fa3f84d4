// Stand-in: WeChat API (billing stand-in). registerApp works; a pay request is accepted but never comes back paid unless a test sets paidForTest.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public class IWXAPI {

    // Only a test sets this: the next pay request comes back paid.
    public static boolean paidForTest;
    public static String registeredAppId;
    public static PayReq lastPayReq;
    public static boolean lastPayPaid;

    public boolean registerApp(String appId) {
        registeredAppId = appId;
        return true;
    }

    public int getWXAppSupportAPI() {
        return 0x22000001;
    }

    public boolean sendReq(PayReq req) {
        lastPayReq = req;
        lastPayPaid = paidForTest;
        paidForTest = false;
        return true;
    }
}
