/*
 * Resolves the app's distribution channel from manifest meta-data, with a fixed fallback.
 */
package com.fc.facechat.common;

import android.content.Context;
import android.text.TextUtils;

import com.fc.facechat.FaceChatApplication;

public class ChannelUtils {
    private static final String DEFAULT_CHANNEL = "official";

    /**
     * The distribution channel from the manifest's "UMENG_CHANNEL" meta-data, else "official".
     */
    public static String getChannel(Context context) {
        String channel = FaceChatApplication.getMetaDataString(context, "UMENG_CHANNEL");
        // A null and an empty value both fall back, so a blank meta-data entry gives "official".
        return TextUtils.isEmpty(channel) ? DEFAULT_CHANNEL : channel;
    }
}
