/*
 * Application subclass that sets up the process and holds state shared across it. onCreate stores
 * the object in the static instance, then runs leak watching and analytics set-up in every
 * process, and the image, push, request, event-bus, chat, crash and share-platform set-up only in
 * the main process. Other code reaches it through FaceChatApplication.instance for the current
 * user, session key and token, counters, tab host and timestamps, which live only in memory. The
 * third-party account and the do-not-disturb flag are stored in the "local_data" SharedPreferences
 * file, which clearLocalData empties as a whole.
 */
package com.fc.facechat;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TabHost;

import com.f1llib.requestdata.RequestConfig;
import com.f1llib.utils.DensityUtils;
import com.f1llib.log.Logger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.fc.facechat.common.ChannelUtils;
import com.fc.facechat.core.avcontrol.LiveRoomManager;
import com.fc.facechat.core.media.AppSession;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.data.model.MemberInfo;
import com.fc.facechat.data.model_new.UserInfo;
import com.fc.facechat.personal.login.ThirdUserAccount;
import com.igexin.sdk.PushManager;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.imsdk.crashreport.CrashReport;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.PlatformConfig;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

import java.util.List;

public class FaceChatApplication extends Application {
    private static final String TAG = FaceChatApplication.class.getSimpleName();
    /**
     * Null until onCreate runs. The static do-not-disturb helpers and the third-party account
     * methods dereference it, so they may only be called after Application.onCreate.
     */
    public static FaceChatApplication instance;
    /**
     * Built only in initSdks, so it stays null in any process other than the main one, and
     * getChatManager returns null there.
     */
    private LiveRoomManager chatManager = null;

    /**
     * Set to a UserInfo built with the ID "123" in initSdks, so it is null outside the main
     * process until setUserInfo is called.
     */
    private UserInfo userInfo;

    //=======================================================================================
    // 添加成员变量
    //=======================================================================================
    private ThirdUserAccount thirdUserAccount;
    private MemberInfo memberInfo;

    private long systemTimestamp;

    private int liveLevelLimit;

    // app启动时间
    private long launchTime;

    // 上次活跃时间(用于计时用户未关闭app但挂到后台的时长)
    private long lastActiveTime;

    private boolean flagEnabled = false;
    private int firstCounter = 0, secondCounter = 0;
    /**
     * Both start as empty strings rather than null, so callers can read them before any login
     * without a null check.
     */
    private String sessionKey = "",
            sessionToken = "";
    private int pendingState = 0;

    private TabHost tabHost;

    // title and cover of the live being created (RoomUploadThread)
    private String liveTitle;
    private String liveImagePath;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Log.d(TAG, "WL_DEBUG onConfigurationChanged");
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install has to run here, before onCreate, so that classes in the secondary dex
        // files can be loaded before any set-up code touches them.
        super.attachBaseContext(base);

        // 64K问题处理
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so every set-up step below that reaches FaceChatApplication.instance
        // already sees this object.
        instance = this;
        Logger.enabled = false;
        //===================================================================
        // leak canary
        //===================================================================
        createRefWatcher();

        //===================================================================
        // 数据统计
        //===================================================================
        initAnalytics();


        // Android runs Application.onCreate once in every process of the app; logging and
        // analytics set-up runs in all of them, the SDKs only in the main one.
        if (isMainProcess()) {
            //===================================================================
            // 通用sdk初始化
            //===================================================================
            initSdks();
        }


    }

    /**
     * Runs in every process, so each process of the app initialises TCAgent on its own, with the
     * channel that ChannelUtils reports.
     */
    private void initAnalytics() {
        TCAgent.LOG_ON = true;
        TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", ChannelUtils.getChannel(this));
        // 需要统计未捕获异常的情况，请在首次启动时，调用此接口。
        TCAgent.setReportUncaughtExceptions(true);
    }

    /**
     * Order matters: Fresco must be ready before any image view loads, logDeviceInfo must set the
     * common request parameters before the first request, and the default EventBus must be
     * installed before anything posts or registers.
     */
    private void initSdks() {

        //===================================================================
        // 初始化图片控件 Fresco
        //===================================================================
        Fresco.initialize(this);

        //===================================================================
        // 初始化个推
        //===================================================================
        PushManager.getInstance().initialize(this);

        //===================================================================
        // log设备信息
        //===================================================================
        logDeviceInfo();


        //===================================================================
        // EventBus 初始化
        //===================================================================
        initEventBus();

        //===================================================================
        // 聊天管理器初始化
        //===================================================================
        chatManager = new LiveRoomManager(FaceChatApplication.this);

        // 当前用户
        userInfo = new UserInfo("123");

        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);

        configurePlatforms();
    }

    /**
     * Passes each credential pair held in AppSession.PlatformCredentials to PlatformConfig, for
     * WeChat, Sina Weibo and QQ in turn.
     */
    private void configurePlatforms() {
        //===================================================================
        // 微信，微博，QQ
        //===================================================================
        PlatformConfig.setWeixin(
                AppSession.PlatformCredentials.weixinAppId,
                AppSession.PlatformCredentials.weixinAppSecret);

        PlatformConfig.setSinaWeibo(
                AppSession.PlatformCredentials.sinaAppKey,
                AppSession.PlatformCredentials.sinaAppSecret);

        PlatformConfig.setQQZone(
                AppSession.PlatformCredentials.qqAppId,
                AppSession.PlatformCredentials.qqAppKey);
    }

    /**
     * Checks whether this process is the main one, which by default carries the package name. It
     * looks for the running-process entry whose pid is this process's pid and whose name equals
     * the package name. A secondary process such as "com.fc.facechat:push" matches the pid but not
     * the name, so the method returns false.
     */
    public boolean isMainProcess() {
        // 获取当前进程名
        ActivityManager am = ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE));
        List < ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always returns RefWatcher.DISABLED, and onCreate discards the result.
     */
    protected RefWatcher createRefWatcher() {
        return RefWatcher.DISABLED;
    }

    /** 收集设备信息 */
    private void logDeviceInfo() {
        // Builds a query string, such as
        // buildModel=<model>&buildVersion=<release>&systemName=Android&…, which RequestConfig
        // attaches to requests. If the FC_BUILD meta-data is missing, getMetaDataString returns
        // null and string concatenation writes the text "null".
        RequestConfig.setCommonParams("buildModel=" + Build.MODEL + "&buildVersion=" + Build.VERSION.RELEASE + "&systemName=Android" + "&deviceId=" + DeviceUtils.getDeviceId() + "&deviceName=" + DensityUtils.getDeviceName() + "&clientVersion=" + DensityUtils.getVersionName(this) + "&clientName=LeSportsApp" + "&clientBuild=" + getMetaDataString(this, "FC_BUILD") + "&channelValue=" + ChannelUtils.getChannel(this));
        // The user agent takes the form "Yingpa;<versionName>;Android;<release>;<model>".
        RequestConfig.setUserAgent("Yingpa;" + DensityUtils.getVersionName(this) + ";Android;" + Build.VERSION.RELEASE + ";" + Build.MODEL);

    }

    /**
     * installDefaultEventBus throws EventBusException once a default bus exists, so the catch
     * turns a second call into a logged stack trace. throwSubscriberException(true) lets
     * exceptions thrown by subscribers reach the poster.
     */
    private void initEventBus()
    {
        // Set before the builder runs, so the library's log lines carry this tag.
        EventBus.TAG = "FACECHAT-EVENT";
        try {
            EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).throwSubscriberException(true).installDefaultEventBus();
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取AndroidManifest Application节点 meta-data信息
     * @param context
     * @param metaInfoKey 键名
     * @return 若存在，获取其对应值，若不存在，返回null。
     */
    public static String getMetaDataString(Context context, String metaInfoKey) {

        // A null context or an empty key yields null without querying the PackageManager.
        if (context == null || TextUtils.isEmpty(metaInfoKey)) {
            return null;
        }

        String metaString = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // The GET_META_DATA flag is required; without it, ApplicationInfo.metaData is left
                // null.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    // Bundle.getString returns null when the key is absent or the stored value is
                    // not a string; for example, a numeric value such as 12 is stored as an
                    // Integer and comes back as null.
                    metaString = applicationInfo.metaData.getString(metaInfoKey);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, the stack trace is printed and null is returned.
            e.printStackTrace();
        }

        return metaString;
    }

    /**
     * Called when the overall system is running low on memory, and
     * actively running processes should trim their memory usage. This is
     * called for clients that are already running, to trim down their
     * memory
     * allocation when the system is getting full, but not necessarily
     * at
     * the point of killing them. This is typically called around the
     * time
     * background processes are being killed.
     * This method will be called when the device evaluates that
     * it
     * would like to reduce the number of background processes, and the
     * particular
     * implementation should try to reduce its memory footprint as much
     * as possible.
     * <p/>
     * Application subclasses can implement this method to do
     * allocations as an optimization to speed up future allocations,
     * but
     * the application must be very careful here as it will compete
     * for
     * memory with the application being stopped.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();

        Log.d(TAG, "WL_DEBUG onLowMemory");
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, never on a production
        // device, so this log line does not appear there.
        super.onTerminate();

        Log.d(TAG, "WL_DEBUG onTerminate");

    }

    @Override
    public void onTrimMemory(int level) {
        // Only logs; the level is not inspected and nothing is released at any level.
        super.onTrimMemory(level);
        Log.d(TAG, "WL_DEBUG onTrimMemory");
    }

    /**
     * Null outside the main process and before onCreate.
     */
    public LiveRoomManager getChatManager() {
        return chatManager;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) { this.userInfo = userInfo; }

    /**
     * The argument must not be null. Each field is written under its own key, and a null field
     * removes that key, because putString with null acts as remove. After such a save,
     * getThirdUserAccount reads the field back as "".
     */
    public void saveThirdUserAccount(ThirdUserAccount thirdUserAccount) {
        SharedPreferences info = FaceChatApplication.instance.getSharedPreferences("local_data",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = info.edit();
        editor.putString("THIRD_USER_SOURCE", thirdUserAccount.source);
        editor.putString("THIRD_USER_KEY", thirdUserAccount.user_key);
        editor.putString("THIRD_USER_OPEN_ID", thirdUserAccount.openid);
        // commit writes synchronously on the calling thread, so the values are on disk when the
        // method returns; the boolean result is discarded.
        editor.commit();
    }

    public ThirdUserAccount getThirdUserAccount() {
        // Always returns a new object, never null. Keys that were never saved read as "", so an
        // account that was never saved comes back with all three fields empty.
        ThirdUserAccount thirdUserAccount = new ThirdUserAccount();
        SharedPreferences info = FaceChatApplication.instance.getSharedPreferences("local_data",
                Context.MODE_PRIVATE);
        thirdUserAccount.source = info.getString("THIRD_USER_SOURCE", "");
        thirdUserAccount.openid = info.getString("THIRD_USER_OPEN_ID", "");
        thirdUserAccount.user_key = info.getString("THIRD_USER_KEY", "");
        return thirdUserAccount;
    }

    /**
     * Clears the whole "local_data" file: the third-party account keys and the do-not-disturb flag
     * are removed together. Any context of this app resolves to the same file.
     */
    public void clearLocalData(Context context) {
        SharedPreferences info = context.getSharedPreferences("local_data",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = info.edit();
        editor.clear();
        editor.commit();
    }

    public void setTabHost(TabHost tabHost) {
        this.tabHost = tabHost;
    }

    public TabHost getTabHost() {
        return tabHost;
    }

    /**
     * Counters only rise here and are reset only through their setters; an int wraps to a negative
     * number after Integer.MAX_VALUE.
     */
    public void incrementFirstCounter(){
        firstCounter++;
    }

    public void incrementSecondCounter(){
        secondCounter++;
    }

    public boolean isFlagEnabled() {
        return flagEnabled;
    }

    public void setFlagEnabled(boolean flagEnabled) {
        this.flagEnabled = flagEnabled;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public int getFirstCounter() {
        return firstCounter;
    }

    public void setFirstCounter(int firstCounter) {
        this.firstCounter = firstCounter;
    }

    public int getSecondCounter() {
        return secondCounter;
    }

    public void setSecondCounter(int secondCounter) {
        this.secondCounter = secondCounter;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public int getPendingState() {
        return pendingState;
    }

    public void setPendingState(int pendingState) {
        this.pendingState = pendingState;
    }

    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(MemberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }

    public long getSystemTimestamp() {
        return systemTimestamp;
    }

    public void setSystemTimestamp(long systemTimestamp) {
        this.systemTimestamp = systemTimestamp;
    }

    public int getLiveLevelLimit() {
        return liveLevelLimit;
    }

    public void setLiveLevelLimit(int liveLevelLimit) {
        this.liveLevelLimit = liveLevelLimit;
    }

    /**
     * Reads false when the flag was never saved or the file was cleared by clearLocalData.
     */
    public static boolean isNotDisturbMode(){
        return instance.getSharedPreferences("local_data",
                Context.MODE_PRIVATE).getBoolean("local_is_not_disturb_mode", false);
    }

    public static void setNotDisturbMode(boolean notDisturb){
        instance.getSharedPreferences("local_data",
                Context.MODE_PRIVATE).edit().putBoolean("local_is_not_disturb_mode", notDisturb).commit();
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public void setLiveImagePath(String liveImagePath) {
        this.liveImagePath = liveImagePath;
    }

    public long getLaunchTime() {
        return launchTime;
    }

    /**
     * SplashJumpTask sets this from the init response's system timestamp only when that response
     * has arrived; otherwise it stays 0.
     */
    public void setLaunchTime(long launchTime) {
        this.launchTime = launchTime;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    /**
     * FirstActicity stores currentTimeMillis()/1000 here, so the value is in seconds, and callers
     * that compare it with a clock must use seconds too.
     */
    public void setLastActiveTime(long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }
}
