/*
 * Activity that shows a pull-to-refresh list of recorded replays and lets the user open one.
 * onCreate registers RoomActionReceiver for the room-create and room-close broadcasts, takes the
 * room manager and user info from the application, wires up the list and swipe views, and starts
 * ReplayListFetcher. Worker threads never touch views directly: they post MSG_* codes to mHandler,
 * whose ReplayMessageHandler runs on the main thread and updates mVideoList and the adapter. The
 * helper classes read and write the package-private fields mVideoList, mChosenVideo, mRoomNum,
 * mGroupId and mUserInfo.
 */
package com.fc.facechat.live.replay;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.Toast;

import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.avcontrol.LiveRoomManager;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.data.model.LiveVideoInfo;
import com.fc.facechat.data.model_new.UserInfo;
import com.fc.facechat.home.adapters.LiveListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 回放列表activity
 */
public class ReplayListActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener{

    private static final String TAG = "ReplayListActivity";

    /** 数据未加载 */
    private static final int STATE_IDLE = 0;
    /** 数据加载中 */
    private static final int STATE_LOADING = 1;
    /** 数据已加载 */
    private static final int STATE_DONE = 2;

    /** 加载初始化消息列表 */
    public static final int MSG_LIST_READY = 1;
    /** 列表刷新完成通知 */
    public static final int MSG_REFRESH_DONE = 2;
    /** 重新加载列表 */
    public static final int MSG_RELOAD = 4;
    /** 刷新adapter */
    public static final int MSG_NOTIFY_DATA = 8;

    /** 实时直播列表获取加载的状态 */
    private int loadState = STATE_IDLE;

    /** 回放列表ListView */
    private ListView mListView;

    /** 刷新 */
    SwipeRefreshLayout mSwipeRefresh;

    /** 网络加载的提示 */
    private ProgressDialog dialog = null;
    /** 数据加载中的dialog */
    private ProgressDialog dialogLoading = null;

    /** activity的context */
    Context mContext = null;

    /** listAdapter */
    LiveListAdapter mAdapter = null;

    /** 数据 */
    List<LiveVideoInfo> mVideoList = new ArrayList<>();
    /** 选中的视频 */
    LiveVideoInfo mChosenVideo = null;

    /**
     * Set in onCreate from the application; enterLiveRoom passes it the chosen room number.
     */
    private LiveRoomManager mRoomManager;

    /** back按钮timestamp */
    private long mBackKeyPressedTime = 0;

    /**
     * onDestroy cancels this timer so that no task runs after the activity is gone.
     */
    private final Timer timer = new Timer();
    private TimerTask timerTask = new ReplayRefreshTask(this);

    /** 直播间号 */
    int mRoomNum;

    /** 群组id */
    String mGroupId;

    /**
     * This same instance is registered in onCreate and unregistered in onDestroy; replacing it in
     * between would make the unregister call fail.
     */
    private BroadcastReceiver mRoomReceiver = new RoomActionReceiver(this);

    UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attention_activity);
        mContext = this;

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fc.facechat.ACTION_ROOM_CREATE_COMPLETE");
        filter.addAction("com.fc.facechat.ACTION_CLOSE_ROOM_COMPLETE");
        registerReceiver(mRoomReceiver, filter);

        FaceChatApplication app = (FaceChatApplication) getApplication();
        mRoomManager = app.getChatManager();
        mUserInfo = app.getUserInfo();
        initViews();
        // The list stays empty until MSG_LIST_READY arrives on the handler.
        loadReplayList();
    }

    public void onDestroy(){
        super.onDestroy();
        unregisterReceiver(mRoomReceiver);
        timer.cancel();
    }

    /**
     * The handler is built in a field initializer, so it binds to the looper of the thread that
     * creates the activity, the main thread. Worker threads post to it to reach the UI.
     */
    public Handler mHandler = new Handler(new ReplayMessageHandler(this));

    @Override
    public void onRefresh() {
        // After a pull, the list waits 2000 ms; MSG_REFRESH_DONE then starts a new fetch and hides
        // the spinner before that fetch returns.
        mHandler.sendEmptyMessageDelayed(MSG_REFRESH_DONE, 2000);
    }

    private void initViews() {
        mListView = (ListView) findViewById(R.id.list_view_live_list);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout_list);

        // The adapter is given mVideoList itself, which is why the handler refills that list with
        // clear/addAll instead of assigning a new one.
        mAdapter = new LiveListAdapter(getBaseContext(), R.layout.live_item, mVideoList);
        mListView.setAdapter(mAdapter);

        mSwipeRefresh.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSwipeRefresh.setOnRefreshListener(this);

        mListView.setOnItemClickListener(new ReplayItemClickListener(this));
    }

    /**
     * Starts true; RoomActionReceiver waits one second on the first room-created broadcast and
     * then clears the flag.
     */
    boolean mNeedDelay = true;


    final void loadReplayList() {
        // Each call starts a fresh thread, and the last MSG_LIST_READY handled decides the list
        // contents.
        new Thread(new ReplayListFetcher(this)).start();
    }

    final void enterRoom(){
        new EnterRoomThread(this).start();
    }

    final void enterLiveRoom(int roomNum) {
        if(DeviceUtils.isNetworkAvailable(getApplicationContext())){
            // With a network, a room number of 0 is skipped without a message; with no network,
            // only a toast is shown.
            if (0 != roomNum) {
                mRoomManager.enterRoom(roomNum);
                Toast.makeText(mContext, "正在进入直播中...", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(mContext, getString(R.string.notify_no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /*
     网络请求图片，耗时，需要放在子线程里面操作
     */
    public void loadHeadImages(){
        new Thread(new HeadImageLoader(this)).start();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long currentTime = System.currentTimeMillis();
                // The first Back press shows a toast and records the time. A second press within
                // 2000 ms, for example 1500 ms later, finishes the activity.
                if ((currentTime - mBackKeyPressedTime) > 2000) {
                    Toast.makeText(this, "再点击一次退出程序", Toast.LENGTH_SHORT).show();
                    mBackKeyPressedTime = currentTime;
                    break;
                }
                // 第二次点击：关闭页面后继续交给父类处理
                finish();
            default:
                result = super.onKeyUp(keyCode, event);
                break;
        }
        return result;
    }

    private boolean isTopActivity() {
        boolean istop = false;
        ActivityManager am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo topTask = am.getRunningTasks(1).get(0);
        if (topTask.topActivity.getClassName().contains("ReplayListActivity")) {
            istop = true;
        }
        return istop;
    }

    private void resetState() {

    }
}
