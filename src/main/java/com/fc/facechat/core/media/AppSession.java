/*
 * Groups, as compile-time constants, the app ids, keys and secrets for the three social sign-in
 * platforms.
 */
package com.fc.facechat.core.media;

/**
 * The sign-in platforms' credentials.
 */
public class AppSession {

    public static class PlatformCredentials {
        public static final String weixinAppId = "YOUR_WEIXIN_APP_ID", weixinAppSecret = "YOUR_WEIXIN_APP_SECRET";
        public static final String sinaAppKey = "YOUR_SINA_APP_KEY", sinaAppSecret = "YOUR_SINA_APP_SECRET";
        public static final String qqAppId = "YOUR_QQ_APP_ID", qqAppKey = "YOUR_QQ_APP_KEY";
    }
}
