/*
 * Main tabbed screen: it builds the home, live and personal tabs, starts the LiveRoomManager
 * context for the logged-in user and lets a viewer join another user's live. joinLive copies the
 * chosen live into package-private fields and asks the manager to enter the room. The resulting
 * ACTION_ROOM_CREATE_COMPLETE broadcast reaches MainReceiver, which reads those fields, opens
 * AvActivity and calls sendEnterRoomReport. The helper listeners and the receiver all hold this
 * activity and read or write its fields directly. A force-offline callback shows a dialog whose
 * buttons either log out or call startAvContext again.
 */
package com.fc.facechat.main;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.avcontrol.LiveRoomManager;
import com.fc.facechat.core.base.ui.TabsActivity;
import com.fc.facechat.core.update.UpdateManager;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.data.model_new.AppInitialEntity;
import com.fc.facechat.data.model_new.LiveEntity;
import com.fc.facechat.data.model_new.UserInfo;
import com.fc.facechat.home.ui.HomeFragment;
import com.fc.facechat.live.gift.GiftStore;
import com.fc.facechat.live.live.AvActivity;
import com.fc.facechat.personal.me.PersonalCenterFragment;
import com.f1llib.log.Logger;
import com.tencent.TIMManager;

public class FcMainActivity extends TabsActivity {

    public static final String HOME_FRAGMENT_TAG = "HomeFragment";

    public static final String LIVE_FRAGMENT_TAG = "LiveFragment";

    public static final String MY_FRAGMENT_TAG = "MyFragment";

    private final String logTag = "FcMainActivity";
    /**
     * Read by startAvContext, joinLive and MainReceiver; must be set in onCreate before
     * startAvContext runs.
     */
    UserInfo userInfo;
    LiveRoomManager contextManager;
    /**
     * Cleared by MainReceiver after the first room-create broadcast, so only that one waits a
     * second before opening the room.
     */
    boolean waitForRoomCreate = true;

    //用来判断退出时候的时间
    private static long lastBackPressTime = 0;

    /**
     * Created with the field so it exists before onCreate registers it; onDestroy unregisters it.
     */
    private BroadcastReceiver receiver = new MainReceiver(this);

    /**
     * Zero is treated as success; startAvContext sets it from startContext, and the start-complete
     * broadcast overwrites it later.
     */
    int loginErrorCode = 0;
    /**
     * Set by joinLive and consumed by MainReceiver, which clears it after each room-create
     * broadcast.
     */
    LiveEntity chosenLiveEntity = null;
    /**
     * roomId, groupId and liveInfo are copied from the chosen live so MainReceiver can pass them
     * to AvActivity as extras.
     */
    int roomId;
    String groupId;
    LiveEntity liveInfo;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initContentViews(View rootView) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // onSaveInstanceState always writes SavedInstance as 1, so a positive value means the
        // activity is being recreated by the system. In that case it does not rebuild its state;
        // it finishes and kills the whole process, and the empty catches swallow any failure in
        // doing so.
        if (savedInstanceState != null && savedInstanceState.getInt("SavedInstance") > 0) {
            //程序被系统杀
            try {
                finishActivity(0);
            } catch (Exception e) {
                // 若Activity已被释放
            }
            //kill掉当前程序
            try {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            } catch (Exception e) {
            }
        } else {
            AppInitialEntity.VersionInfo info = null;
            Intent mainIntent = getIntent();

            if (mainIntent != null) {
                info = (AppInitialEntity.VersionInfo) mainIntent.getSerializableExtra("upgrade_info");
            }

            // The upgrade type arrives as a string and is parsed as an int; the value 0 means no
            // update dialog.
            if (info != null && Integer.valueOf(info.getUpgrade_type()) != 0) {
                UpdateManager.showUpdateDialog(FcMainActivity.this, false, info);
            }

            // These are the actions MainReceiver handles; the receiver stays registered until
            // onDestroy.
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.fc.facechat.ACTION_START_CONTEXT_COMPLETE");
            filter.addAction("com.fc.facechat.ACTION_CLOSE_CONTEXT_COMPLETE");
            filter.addAction("com.fc.facechat.ACTION_ROOM_CREATE_COMPLETE");
            registerReceiver(receiver, filter);

            // Both fields must be assigned here, before startAvContext, which dereferences
            // userInfo and uses contextManager.
            contextManager = FaceChatApplication.instance.getChatManager();
            userInfo = FaceChatApplication.instance.getUserInfo();
            startAvContext();
            GiftStore.getInstance().loadGifts(FcMainActivity.this);

            // Routes forced logouts to showForceOfflineDialog; onDestroy sets the listener back to
            // null.
            TIMManager.getInstance().setUserStatusListener(new ForceOfflineListener(this));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marker read by onCreate on recreation.
        outState.putInt("SavedInstance", 1);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        unregisterReceiver(receiver);
        // Closes the context started in startAvContext and marks the manager inactive, the same
        // state MainReceiver sets on a close-complete broadcast.
        contextManager.closeContext();
        contextManager.setActive(false);
        TIMManager.getInstance().setUserStatusListener(null);
    }

    @Override
    protected void initTabList() {

        addTab(R.drawable.fc_home_selector, R.string.fc_home,
                HomeFragment.class, null, HOME_FRAGMENT_TAG);
        addTab(R.drawable.fc_live_selector, R.string.fc_live,
                ContentFragment.class, null, LIVE_FRAGMENT_TAG);
        addTab(R.drawable.fc_my_selector, R.string.fc_my,
                PersonalCenterFragment.class, null, MY_FRAGMENT_TAG);

    }

    @Override
    public void onBackPressed() {
        // Exits only if this press comes within 2000 ms of the previous one: presses at 0 and 1500
        // ms exit, presses at 0 and 2500 ms only show the toast again. The time is updated on
        // every press, so each press restarts the window.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, getString(R.string.fc_press_again_to_exit), Toast.LENGTH_SHORT).show();
        }
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    protected void switchTab(String tag) {
        // The live tab never shows its fragment. It either shows the level-limit dialog or starts
        // AvActivity as creator. In both cases checkTab(getCurrentIndex()) reselects the tab that
        // was already showing.
        if(LIVE_FRAGMENT_TAG.equals(tag)){
            //判断是否已经达到进入直播的等级限制
            int localLevel;
            // A null level_desc counts as level 1; otherwise it is parsed as an int, so level "3"
            // with a limit of 5 shows the dialog.
            localLevel = FaceChatApplication.instance.getUserInfo().getUser().getLevel_desc() == null ? 1
                    : Integer.valueOf(FaceChatApplication.instance.getUserInfo().getUser()
                    .getLevel_desc());
            if(localLevel < FaceChatApplication.instance.getLiveLevelLimit()){
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.title_live_level_limit)
                        .setMessage(this.getString(R.string.content_live_level_limit,FaceChatApplication.instance.getLiveLevelLimit()))
                        .setPositiveButton(R.string.positive_button_live_level_limit,new DismissDialogListener(this))
                        .create();
                dialog.show();
                checkTab(getCurrentIndex());
            }else{
                Intent intent = new Intent(this, AvActivity.class);
                intent.putExtra("iscreator", true);
                startActivity(intent);
                checkTab(getCurrentIndex());
            }
        }else{
            super.switchTab(tag);
        }
    }

    final void startAvContext() {

        Logger.e(logTag, "initAVSDKStep -1 : FcMainActivity " + this.contextManager.getStatus());
        String userId = userInfo.getUser().get_uid();
        Log.e(logTag, "import _userId: " + userId);


        //TODO:现在需要实现登陆的异步逻辑。
        String sig = (userInfo != null) ? userInfo.getSig() : "";
        // Login uses the stored uid and sig. The synchronous return code is kept, but the
        // ACTION_START_CONTEXT_COMPLETE broadcast replaces it later.
        loginErrorCode = contextManager.startContext(userId, sig);
        Log.e(logTag, "startContext mLoginErrorCode   " + loginErrorCode);
        if (loginErrorCode != 0) {
            Log.e(logTag, "startContext mLoginErrorCode   " + loginErrorCode);
        }

        onContextStarted();

    }

    final void onContextStarted() {
    }

    public void joinLive(LiveEntity liveItem){
        chosenLiveEntity = liveItem;
        // Rejects a missing live and the user's own live; chosenLiveEntity has already been set by
        // this point.
        if(liveItem == null || liveItem.getUser().get_uid().equals(userInfo.getUser().get_uid()) ){

            Toast.makeText(this, "you can't join a not exist room", Toast.LENGTH_SHORT).show();
            return;
        }
        // MainReceiver only handles room-create broadcasts while the user is not the creator, so
        // this must be false before enterRoom.
        userInfo.setIsCreater(false);
        // The room id is parsed from a string. With no network these fields are still updated, but
        // no room is entered; a room id of 0 skips enterRoom without any message.
        roomId = Integer.parseInt(liveItem.getRoom().getId());
        groupId = liveItem.getRoom().getChatId();
        liveInfo = liveItem;

        boolean networkConnected = DeviceUtils.isNetworkAvailable(this.getApplicationContext());
        if (networkConnected) {
            if (roomId != 0) {
                Toast.makeText(FcMainActivity.this, "正在进入直播中...", Toast.LENGTH_LONG).show();
                // The outcome arrives later as ACTION_ROOM_CREATE_COMPLETE, which MainReceiver
                // turns into opening AvActivity.
                this.contextManager.enterRoom(roomId);
            }
        } else {
            Toast.makeText(FcMainActivity.this, getString(R.string.notify_no_network), Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Called by MainReceiver right after it starts AvActivity for a joined room.
     */
    final void sendEnterRoomReport() {
        (new EnterRoomThread(this)).start();
    }

    /**
     * Positive button logs out and opens login; negative button runs startAvContext again with the
     * stored credentials.
     */
    final void showForceOfflineDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.offline_information_title)
                .setMessage(R.string.offline_information_content)
                .setPositiveButton(R.string.offline_information_positive_btn, new LogoutClickListener(this))
                .setNegativeButton(R.string.offline_information_negative_btn, new RetryClickListener(this))
                .create()
                .show();
    }

}
