package com.fc.facechat.core.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.f1llib.utils.NetworkUtils;
import com.fc.facechat.FaceChatApplication;

import java.util.UUID;

/**
 * Device identity and small device helpers. The guid (a random UUID made once per install) and
 * the device id (the ANDROID_ID) are different values, sent under different parameters.
 */
public class DeviceUtils {
    private static final String PREF_NAME = "device_info";

    public static String getGuid() {
        return saved("guid", null);
    }

    /**
     * The ANDROID_ID, or a random id kept like the guid when the system has none.
     */
    public static String getDeviceId() {
        return saved("device_id", Settings.Secure.getString(
                FaceChatApplication.instance.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    private static String saved(String key, String value) {
        String saved = (String) SharedPrefUtils.getValue(FaceChatApplication.instance, PREF_NAME, key, "");
        if (TextUtils.isEmpty(saved)) {
            saved = TextUtils.isEmpty(value) ? UUID.randomUUID().toString() : value;
            SharedPrefUtils.putValue(FaceChatApplication.instance, PREF_NAME, key, saved);
        }
        return saved;
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static void hideKeyboard(Activity activity, View view) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
