/*
 * Stores user profile fields, tokens and the login type in a private SharedPreferences file named
 * by PREF_NAME. Each getter re-reads its key and caches the value in the matching field. Each
 * setter writes the field and commits to the file at once, so the file, not the fields, holds the
 * current value. The login type is stored as an int, and isLoggedIn derives its answer from that
 * int alone.
 */
package com.fc.facechat.personal.login;

import android.content.Context;
import android.content.SharedPreferences;

public class UserCenter {

    public static final String PREF_NAME = "lesports-generic";

    // ---- begin user info keys


    public static final String KEY_USER_ID = "pre_user_id";

    public static final String KEY_USER_NAME = "pre_user_name";

    public static final String KEY_NICK_NAME = "pre_nick_name";

    public static final String KEY_USER_PASSWORD = "pre_user_password";

    private static final String KEY_USER_ICON = "pre_user_icon";

    private static final String KEY_IS_IDENTIFY = "pre_is_identify";

    public static final String KEY_OSS_TOKEN = "pre_user_oss_token";

    public static final String KEY_TV_TOKEN = "pre_user_tv_token";

    public static final String KEY_LOGIN_TYPE = "pre_login_type";
    // ---- end user info

    // login status change
    public static final String ACTION_LOGIN_STATUS = "com.lesports.glivesports.login.status";
    public static final String ACTION_LOGIN_SIGN = "com.lesports.glivesports.login.sign";
    public static final String KEY_IS_LOGIN = "is_login";
    public static final String KEY_LOGIN_SIGN_INFO = "login_sign_info";

    /**
     * Static and independent of the stored login type; isLoggedIn does not read it.
     */
    public static boolean loggedInFlag = false;

    public static enum LoginType {
        UNLOGIN, LE_LOGIN, THIRD_LOGIN
    }

    /**
     * Opened once in the constructor and used by every getter and setter.
     */
    private SharedPreferences prefs;

    public UserCenter(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
    }

    private String ossToken;

    private String tvToken;

    private String userId;

    private String userName;

    private String userIcon;

    private String password;

    private String isIdentify;

    public String getOssToken() {
        // A missing key reads as "", so callers cannot tell an unset token from an empty one; the
        // other string getters behave the same way.
        ossToken = prefs.getString(KEY_OSS_TOKEN, "");
        return ossToken;
    }

    public void setOssToken(String ossToken) {
        this.ossToken = ossToken;
        // commit writes the change before returning, on the calling thread.
        prefs.edit().putString(KEY_OSS_TOKEN, ossToken).commit();
    }

    public String getTvToken() {
        tvToken = prefs.getString(KEY_TV_TOKEN, "");
        return tvToken;
    }

    public void setTvToken(String tvToken) {
        this.tvToken = tvToken;
        prefs.edit().putString(KEY_TV_TOKEN, tvToken).commit();
    }

    public String getUserId() {
        userId = prefs.getString(KEY_USER_ID, "");
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        prefs.edit().putString(KEY_USER_ID, userId).commit();
    }

    private String nickName;

    public String getNickName() {
        nickName = prefs.getString(KEY_NICK_NAME, "");
        return nickName;
    }

    public String getUserName() {
        userName = prefs.getString(KEY_USER_NAME, "");
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        prefs.edit().putString(KEY_USER_NAME, userName).commit();
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
        prefs.edit().putString(KEY_NICK_NAME, nickName).commit();
    }

    public String getUserIcon() {
        userIcon = prefs.getString(KEY_USER_ICON, "");
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
        prefs.edit().putString(KEY_USER_ICON, userIcon).commit();
    }

    /**
     * The password is kept in memory only and never written to the preferences file; setPassword
     * removes any copy stored there.
     */
    public String getPassword() {
        // A null or never-set password reads as "".
        return password == null ? "" : password;
    }

    public void setPassword(String password) {
        this.password = password;
        prefs.edit().remove(KEY_USER_PASSWORD).commit();
    }

    public String getIsIdentify() {
        // Unlike the other string fields, a missing identify flag defaults to "0".
        isIdentify = prefs.getString(KEY_IS_IDENTIFY, "0");
        return isIdentify;
    }

    public void setIsIdentify(String isIdentify) {
        this.isIdentify = isIdentify;
        prefs.edit().putString(KEY_IS_IDENTIFY, isIdentify).commit();
    }

    /**
     * Stored as UNLOGIN 0, LE_LOGIN 1, THIRD_LOGIN 2, which must match getLoginType's mapping; a
     * null loginType throws NullPointerException at the switch.
     */
    public void saveLoginType(LoginType loginType) {
        switch (loginType) {
            case UNLOGIN: {
                prefs.edit().putInt(KEY_LOGIN_TYPE, 0).commit();
            }
            break;

            case LE_LOGIN: {
                prefs.edit().putInt(KEY_LOGIN_TYPE, 1).commit();
            }
            break;

            case THIRD_LOGIN: {
                prefs.edit().putInt(KEY_LOGIN_TYPE, 2).commit();
            }
            break;

            default: {
                prefs.edit().putInt(KEY_LOGIN_TYPE, 0).commit();
            }
            break;
        }
    }

    public LoginType getLoginType() {
        LoginType loginType = LoginType.UNLOGIN;

        // A missing key reads as 0; any unknown stored value, for example 7, also maps to UNLOGIN.
        int type = prefs.getInt(KEY_LOGIN_TYPE, 0);

        switch (type) {
            case 0: {
                loginType = LoginType.UNLOGIN;
            }
            break;

            case 1: {
                loginType = LoginType.LE_LOGIN;
            }
            break;

            case 2: {
                loginType = LoginType.THIRD_LOGIN;
            }
            break;

            default: {
                loginType = LoginType.UNLOGIN;
            }
            break;
        }

        return loginType;
    }

    public boolean isLoggedIn() {
        // Example: stored value 2 gives THIRD_LOGIN, so this returns true; stored 0 or an unknown
        // value returns false.
        return getLoginType() != LoginType.UNLOGIN;
    }
}
