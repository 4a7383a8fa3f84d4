/*
 * Screen where the host prepares a live room: a title, an optional private list of close friends,
 * then a start button. Start posts a create-room request; its reply yields the room number and
 * starts an IM chat group. Reporting the room number with the group id broadcasts the action after
 * which createGroup starts the video room, with a delayed timeout message queued. roomNum, groupId
 * and roomTitle are fields shared along that chain. The receiver is registered in onCreate and
 * removed in onDestroy.
 */
package com.fc.facechat.live.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.f1llib.requestdata.FProtocol;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.base.ui.BaseActivity;
import com.fc.facechat.core.avcontrol.LiveRoomManager;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.core.utils.ToastUtils;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.data.model_new.LiveEntity;
import com.fc.facechat.data.model_new.UserInfo;
import com.fc.facechat.live.release.ReleaseParadeActivity;
import com.tencent.TIMGroupManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 创建直播房间界面
 */
public class ReleaseLiveActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
	/**
	 * Handler message code for the creation timeout; it travels through handler, not through
	 * requestCode, even though its value equals REQUEST_CREATE_ROOM.
	 */
	private final int createRoomWhat = 1;
	private final int createRoomNumWhat = 2;

	public static final int REQUEST_CREATE_ROOM = 1;// 创建房间请求id
	public static final int REQUEST_CREATE_ROOM_NUM = 2;// 随机创建房间号
	/**
	 * Delay in startCreateRoom: the createRoomWhat message arrives five seconds after createRoom
	 * is called.
	 */
	public static final int ROOM_CREATE_TIMEOUT_MS = 5000;// 创建房间超时

	/*
	 * 请求码
	 */
	private final int intimateRequestCode = 17;
	/*
	 * 返回数据的键
	 */
	public static final String EXTRA_FRIENDS_ID = "friends_id";

	// 是否是私密房间
	private boolean isPrivateRoom = false;
	// 密友列表
	private String secretUids = "";

	/*
	 * 属性
	 */
	// 创建房间标题
	private EditText titleInput;
	// 房间id
	public int roomNum;
	// 视频房间创建结果 (av_error_result)
	public int createRoomResult;
	// 封面图片文件 (no picker: the upload goes without a file)
	public String imagePath;
	// 关闭按钮
	private View closeButton;
	// 锁图片
	private ImageView lockImage;
	// 直播标题
	public String roomTitle = " ";
	// 直播
	LiveEntity liveEntity;
	// 自己信息
	public UserInfo userInfo;
	// 聊天管理器
	public LiveRoomManager roomControl;
	// 上下文
	public Context context = null;
	// 群组id
	public String groupId;
	// 开播按钮
	private TextView startLiveButton;

	// 消息处理handler
	public Handler handler = new Handler(new ReleaseLiveHandler(this));

	/**
	 * 广播消息接收
	 */
	private BroadcastReceiver receiver = new ReleaseReceiver(this);
	int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_live);

		initViews();
		// Paired with unregisterReceivers in onDestroy.
		registerReceivers();

	}

	// 初始化控件
	private void initViews() {
		closeButton = findViewById(R.id.img_close_btn);
		closeButton.setOnClickListener(this);

		initShareButtons();

		titleInput = (EditText) findViewById(R.id.et_room_title);
		titleInput.addTextChangedListener(this);

		startLiveButton = (TextView) findViewById(R.id.tv_start_live);
		startLiveButton.setOnClickListener(this);

		lockImage = (ImageView) findViewById(R.id.img_private_room_lock);
		lockImage.setOnClickListener(this);
		findViewById(R.id.tv_live_parade).setOnClickListener(this);

		// context, roomControl and userInfo are assigned once here; startCreateRoom,
		// createChatGroup and the request methods read them later.
		context = this;
		roomControl = FaceChatApplication.instance.getChatManager();
		userInfo = FaceChatApplication.instance.getUserInfo();
		userId = userInfo.getUser().get_uid();
		startLiveButton.setEnabled(true);
	}

	// 初始化分享按钮
	private void initShareButtons() {
		View shareToWeChat = findViewById(R.id.share_weixin);
		View shareToFriends = findViewById(R.id.share_pengyouquan);
		View shareToQzone = findViewById(R.id.share_qzone);
		View shareToQQ = findViewById(R.id.share_qq);

		shareToWeChat.setOnClickListener(this);
		shareToFriends.setOnClickListener(this);
		shareToQzone.setOnClickListener(this);
		shareToQQ.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_close_btn:
			finish();
			break;

		case R.id.share_weixin:
			ToastUtils.show(this, "功能待实现");
			break;

		case R.id.share_pengyouquan:
			ToastUtils.show(this, "功能待实现");
			break;

		case R.id.share_qzone:
			ToastUtils.show(this, "功能待实现");
			break;

		case R.id.share_qq:
			ToastUtils.show(this, "功能待实现");
			break;

		case R.id.tv_start_live:
			// The creator flag is set before the server request goes out and stays set even if
			// that request fails.
			userInfo.setIsCreater(true);
			requestCreateRoom();
			break;

		case R.id.tv_live_parade:// 直播预告
			startActivity(new Intent(this, ReleaseParadeActivity.class));
			break;

		case R.id.img_private_room_lock:
			// Tapping a private room makes it public and clears the friend ids; tapping a public
			// room opens the friend picker, and the room turns private only when a result comes
			// back.
			if (isPrivateRoom) {
				isPrivateRoom = false;
				lockImage.setImageResource(R.drawable.lock_icon_normal);
				secretUids = "";
			}else{// 不是私密房
				Intent intent = new Intent(this, IntimateListActivity.class);
				startActivityForResult(intent, intimateRequestCode); 
			}
			break;

		default:
			break;
		}
	}

	/*
	 * 设置密友用户权限数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		// Any returned intent carrying EXTRA_FRIENDS_ID makes the room private, whatever
		// resultCode is; the ids are later sent as secret_uids.
		case intimateRequestCode:
			if(intent != null){
				secretUids = intent.getStringExtra(EXTRA_FRIENDS_ID);
				if(secretUids != null){//密友权限数据
					isPrivateRoom = true;
					lockImage.setImageResource(R.drawable.lock_icon_private);					
				}				
			}
			break;

		default:
			break;
		}		
	}
	

	/**
	 * Called by startCreateRoom once createRoom and its timeout are queued; its body is empty.
	 */
	public final void onRoomCreateStarted() {

	}

	/**
	 * 房号上报完成后创建视频房间 (ACTION_CREATE_ROOM_NUM_COMPLETE)
	 */
	public void createGroup(int roomNum) {
		// Passes the reported room number straight to startCreateRoom.
		startCreateRoom(roomNum);
	}

	/**
	 * 开始直播
	 *
	 * @param roomNum
	 */
	private void startCreateRoom(int roomNum) {

		// 判断是否有网络
		if (DeviceUtils.isNetworkAvailable(context)) {
			// createRoom and the timeout are issued only with a network; without one only a toast
			// appears and nothing is queued.
			roomControl.createRoom(roomNum);
			// 创建超时处理
			handler.sendEmptyMessageDelayed(createRoomWhat, ROOM_CREATE_TIMEOUT_MS);
			Toast.makeText(context, "正在创建视频房间中...", Toast.LENGTH_SHORT).show();
			// 开始直播后处理
			onRoomCreateStarted();
		} else {
			Toast.makeText(context, getString(R.string.notify_no_network), Toast.LENGTH_SHORT).show();
		}

	}

	// 创建聊天群组
	public void createChatGroup() {
		Log.d(TAG, "createGroup");
		ArrayList<String> users = new ArrayList<String>();
		users.add(userInfo.getUser().getNickname());
		// The group is named after the room title and lists the user's nickname as its member;
		// ReleaseGroupCallback receives the outcome.
		TIMGroupManager.getInstance().createGroup("ChatRoom", users, roomTitle, new ReleaseGroupCallback(this));
	}

	/**
	 * 注册广播消息接收
	 */
	private void registerReceivers() {
		// One receiver covers four actions; ACTION_CREATE_ROOM_NUM_COMPLETE is also broadcast by
		// this class itself in onRequestSuccess.
		IntentFilter intentFilter = new IntentFilter();
		// 房间创建成功
		intentFilter.addAction("com.fc.facechat.ACTION_ROOM_CREATE_COMPLETE");
		// 关闭房间成功
		intentFilter.addAction("com.fc.facechat.ACTION_CLOSE_ROOM_COMPLETE");
		// 创建群组id成功
		intentFilter.addAction("com.fc.facechat.ACTION_CREATE_GROUP_ID_COMPLETE");
		// 随机生成房号成功
		intentFilter.addAction("com.fc.facechat.ACTION_CREATE_ROOM_NUM_COMPLETE");

		registerReceiver(receiver, intentFilter);
	}

	/**
	 * 注销广播消息接收
	 */
	private void unregisterReceivers() {
		if (receiver != null)
			unregisterReceiver(receiver);
	}

	public void uploadRoomInfo() {

		// The upload runs on its own RoomUploadThread, not on the caller's thread.
		new RoomUploadThread(this).start();
	}

	/**
	 * 上报房间id与聊天id
	 */
	final void requestChatRoomInfo() {
		// Must run after both the create-room reply has set roomNum and the group callback has set
		// groupId.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("room_id", String.valueOf(roomNum));
		// the IM group id set by ReleaseGroupCallback
		params.put("chat_id", groupId);
		params.put("guid", DeviceUtils.getGuid());

		// The same three values go both into the URL, in the order roomNum, groupId, guid, and into
		// the POST params.
		newRequest().url(String.format(ApiUrls.UPLOAD_ROOM_CHAT_ID, roomNum, groupId, DeviceUtils.getGuid()))
				.method(FProtocol.HttpMethod.POST).requestCode(REQUEST_CREATE_ROOM_NUM).params(params).build().execute();
	}

	/**
	 * 请求服务端创建房间
	 */
	public void requestCreateRoom() {
		// roomTitle is whatever afterTextChanged last stored, or a single space if nothing was
		// typed. With friends picked, the params hold is_secret=1 and their ids; otherwise
		// is_secret=0 and an empty string.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("room_name", roomTitle);// 房间名称
		params.put("is_secret", String.valueOf(isPrivateRoom ? 1 : 0));// 是否是密友房间
		params.put("guid", DeviceUtils.getGuid());
		params.put("secret_uids", secretUids);// 密友id

		newRequest().url(String.format(ApiUrls.CREATE_ROOM)).method(FProtocol.HttpMethod.POST).params(params)
				.requestCode(REQUEST_CREATE_ROOM).build().execute();
	}

	/**
	 * 网络处理结果
	 */
	@Override
	public void onRequestSuccess(int action, String response) {
		super.onRequestSuccess(action, response);

		// Codes match the requestCode set on each request: 1 from requestCreateRoom, 2 from
		// requestChatRoomInfo.
		switch (action) {
		case REQUEST_CREATE_ROOM: {// 创建房间
			liveEntity = ApiJsonParser.parseLive(response);
			// parseInt throws on a non-numeric id; roomNum is kept so requestChatRoomInfo can post
			// it with groupId later.
			roomNum = Integer.parseInt(liveEntity.getRoom().getId());
			createChatGroup();
		}
			break;

		case REQUEST_CREATE_ROOM_NUM:// 直播间房号
			// A successful room and chat report is announced as a broadcast that this activity's
			// own receiver is registered for.
			context.sendBroadcast(new Intent("com.fc.facechat.ACTION_CREATE_ROOM_NUM_COMPLETE"));
			break;

		default:
			break;
		}
	}

	@Override
	public void onRequestError(int action, FProtocol.NetDataProtocol.ResponseStatus status, String response) {
		super.onRequestError(action, status, response);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Runs after every edit, so roomTitle mirrors the field; clearing it stores an empty string in
	 * place of the initial space.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// 房间标题
		roomTitle = titleInput.getText().toString();
		// 关闭按钮
		closeButton.setEnabled(true);
	}

	/*
	 * 生命周期
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the receiver registered in onCreate.
		unregisterReceivers();
	}

	/**
	 * Placeholder until initViews overwrites it with the logged-in user's uid.
	 */
	public String userId = "123";
	private static final String TAG = "ReleaseLiveActivity";

	@Override
	protected void initData() {

	}

	@Override
	protected int getLayoutId() {
		// -1 because onCreate sets the layout itself with setContentView.
		return -1;
	}

	@Override
	protected void initContentViews(View root) {

	}

	@Override
	protected String getTitleText() {
		return "创建房间";
	}
}
