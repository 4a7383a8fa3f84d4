/*
 * Runs a live room for both the host and the viewers. onCreate reads the room number, group id,
 * host id and live info from the Intent, registers the broadcast receiver and the IM listener,
 * then joins the group and announces the entry; onEnterGroupMsgSent then starts the live with its
 * timers, and for the host also audio, stream and recording, or for a viewer requests the host's
 * view. Group messages come in through onNewMessages to onCustomMsg, which switches on
 * messageTypeKey. The member list comes from a signed GET, and onRequestSuccess merges it into
 * userMap. Leaving goes through closeLive, leaveRoom or quitRoom, and each of these ends in exit.
 */
package com.fc.facechat.live.live;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.f1llib.adapter.BaseListAdapter;
import com.f1llib.adapter.ViewHolder;
import com.f1llib.utils.DensityUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.api.constants.ApiParams;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.avcontrol.LiveRoomManager;
import com.fc.facechat.core.base.request.RequestSigner;
import com.fc.facechat.core.base.ui.BaseActivity;
import com.fc.facechat.core.utils.ActivityNavigator;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.core.utils.ToastUtils;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.data.model.MemberInfo;
import com.fc.facechat.data.model_new.LiveEntity;
import com.fc.facechat.data.model_new.RoomEntity;
import com.fc.facechat.data.model_new.UserEntity;
import com.fc.facechat.data.model_new.UserInfo;
import com.fc.facechat.follow.ConversationFollowManager;
import com.fc.facechat.live.GiftBannerAnimator;
import com.fc.facechat.live.VehicleAnimator;
import com.fc.facechat.live.entity.MsgEntity;
import com.fc.facechat.live.gift.GiftStore;
import com.fc.facechat.live.gift.enity.GiftEntity;
import com.fc.facechat.live.room.RoomRecorder;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;
import com.tencent.av.TIMAvManager;
import com.tencent.av.sdk.AVView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;

/**
 * The live room, for its host (the creator flag of the user info; ReleaseLiveActivity has created
 * the room, its group and its AV room) and its viewers: AV room and video, the IM group chat,
 * gifts, likes, members and moderation.
 * Room messages are MsgEntity JSON in a custom element; messageTypeKey tells them apart (2 = gift,
 * as in the 1-to-1 chat) and uid is the member a message is about.
 */
public class AvActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values compared against messageTypeKey on receipt, so every sender and receiver must agree
     * on them. onCustomMsg has cases for gift, like, praise, admin, block, kick, invite, answer,
     * mic-off and close; enter, leave and type 0 (local text) fall to its default branch.
     */
    private static final int MSG_ENTER = 1, MSG_GIFT = 2, MSG_LIKE = 3, MSG_PRAISE = 4, MSG_LEAVE = 5,
            MSG_ADMIN = 6, MSG_BLOCK = 7, MSG_KICK = 8, MSG_INVITE = 10, MSG_ANSWER = 11, MSG_MIC_OFF = 12,
            MSG_CLOSE = 13;
    /**
     * onRequestSuccess parses only REQ_MEMBERS replies; REQ_REPORT replies are ignored.
     */
    private static final int REQ_MEMBERS = 1, REQ_REPORT = 2;
    /**
     * ARGB colours indexed by the likeIndex that sendLike picks; addLike takes the index modulo
     * the length, so index 5 maps to colour 1.
     */
    private static final int[] HEART_COLORS = {0xFFFF4081, 0xFFFFC107, 0xFF03A9F4, 0xFF8BC34A};

    final Context context = this;
    final Handler handler = new Handler(new AvMessageHandler(this));
    int roomId;
    String groupId;
    String hostIdentifier;
    MemberInfo hostMember;
    UserInfo selfInfo;
    LiveEntity liveInfo;
    /**
     * Keyed by uid; onRequestSuccess keeps the object already stored for a uid, so admin and block
     * flags set by room messages survive member-list reloads.
     */
    final Map<String, UserEntity> userMap = new HashMap<>();
    LiveRoomManager avControl;
    boolean audioStarted, micEnabled;
    final AVView[] requestViews = new AVView[1];
    final String[] requestIdentifiers = new String[1];
    final ViewListCompleteCallback requestViewListCallback = new ViewListCompleteCallback(this);
    int requestViewRetryCount;
    String upgradeTarget;
    TIMConversation conversation;
    /**
     * onMsgComing scrolls to the newest line only while this is true, and it starts true.
     */
    boolean listAtBottom = true;
    View loadingView;
    GiftEntity selectedGift;
    TextView giftSendButton, diamondText, totalTicketText;
    // giftSendTime starts the running combo (the timestamp its messages share), lastGiftSendTime
    // is the latest send, which the combo countdown runs from.
    int giftSendCount;
    long giftSendTime, lastGiftSendTime;
    long totalTicket, roomTicket;
    int praiseCount;
    TextView praiseCountView;
    UserEntity selectedUser;
    View userInfoPanel;
    TextView followButton, adminButton, blockSpeakButton;
    Dialog actionDialog, menuDialog, upgradeDialog, closeDialog, liveEndDialog;
    boolean isRecording, isStreaming;
    String recordFilePath;
    int streamUrlRetryCount;
    long channelId;
    String rtmpUrl, hlsUrl;
    boolean countdownEnabled;
    TextView countdownView;

    /**
     * creator comes from the user info and not from the Intent; roomReady decides whether leaving
     * announces itself; praised limits the praise message to one per room visit.
     */
    private boolean creator, roomReady, praised;
    private String selfUid;
    private long startTime;
    private Timer timer;
    private final NewMessageListener messageListener = new NewMessageListener(this);
    private final List<MsgEntity> chatMessages = new ArrayList<>();
    private final ArrayList<UserEntity> members = new ArrayList<>();
    private ChatMessageAdapter chatAdapter;
    private UserAdapter userAdapter;
    private ListView chatList;
    private EditText chatInput;
    private FrameLayout likeLayout;
    private TextView memberCountView, cardName;
    private SimpleDraweeView hostLogo, cardLogo;
    private View memberPanel, giftLayout, kickButton, inviteButton;
    private ViewPager giftPager;

    /** ACTION_VIDEO_SHOW: the host's video has been asked for; ACTION_BLOCK_SPEAK: a member's mic is banned. */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A block-speak broadcast sends a mic-off for its uid; any other registered action,
            // which can only be video-show, makes the AV control active.
            if ("com.fc.facechat.ACTION_BLOCK_SPEAK".equals(intent.getAction())) {
                remove(intent.getStringExtra("uid"));
            } else {
                avControl.setActive(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A host arriving with no room number goes to ReleaseLiveActivity, and avControl stays
        // null, which onDestroy checks.
        if (getIntent().getBooleanExtra("iscreator", false) && getIntent().getIntExtra("roomnum", 0) == 0) {
            // a host without a room creates it first; ReleaseLiveActivity then opens it here
            startActivity(new Intent(this, ReleaseLiveActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_av);
        selfInfo = FaceChatApplication.instance.getUserInfo();
        selfUid = selfInfo.getUser().get_uid();
        avControl = FaceChatApplication.instance.getChatManager();
        Intent intent = getIntent();
        // Admin and block flags are set per room by group messages, so the user's own flags are
        // cleared on entry.
        creator = selfInfo.isCreater();
        selfInfo.getUser().setIs_admin(0);
        selfInfo.getUser().setIs_block_speak(0);
        roomId = intent.getIntExtra("roomnum", 0);
        groupId = intent.getStringExtra("groupid");
        hostIdentifier = intent.getStringExtra("selfIdentifier");
        // put as an int by some starters and as a long by others
        Object praise = intent.getExtras().get("praisenum");
        // A missing extra, or one that is not a number, gives 0 likes.
        praiseCount = praise instanceof Number ? ((Number) praise).intValue() : 0;
        liveInfo = (LiveEntity) intent.getSerializableExtra("extra_live_info");
        if (liveInfo == null) {
            liveInfo = new LiveEntity();
            liveInfo.setRoom(new RoomEntity());
        }
        initViews();
        UserEntity host = liveInfo.getUser();
        if (host != null) {
            ((TextView) findViewById(R.id.host_name)).setText(host.getNickname());
            if (host.getLogo() != null) {
                hostLogo.setImageURI(Uri.parse(host.getLogo()));
            }
            // The host's total tickets and the room's tickets start from these values and both
            // grow with each gift message.
            totalTicket = host.getTicket();
        }
        roomTicket = liveInfo.getRoom().getTicket();
        refreshGiftInfo();
        IntentFilter filter = new IntentFilter("com.fc.facechat.ACTION_VIDEO_SHOW");
        filter.addAction("com.fc.facechat.ACTION_BLOCK_SPEAK");
        registerReceiver(receiver, filter);
        // The IM listener is registered before the group is joined and is removed in onDestroy.
        TIMManager.getInstance().addMessageListener(messageListener);
        enterGroup();
    }

    private void initViews() {
        // The video view is attached first; every other view is looked up from the layout set just
        // before.
        avControl.attachVideoView((ViewGroup) findViewById(R.id.av_video_layout));
        loadingView = findViewById(R.id.loading_view);
        hostLogo = (SimpleDraweeView) findViewById(R.id.host_logo);
        memberCountView = (TextView) findViewById(R.id.tv_member_count);
        memberCountView.setOnClickListener(new ShowMembersListener(this));
        praiseCountView = (TextView) findViewById(R.id.tv_praise_count);
        praiseCountView.setText(String.valueOf(praiseCount));
        totalTicketText = (TextView) findViewById(R.id.tv_total_ticket);
        countdownView = (TextView) findViewById(R.id.tv_countdown);
        likeLayout = (FrameLayout) findViewById(R.id.like_layout);
        chatInput = (EditText) findViewById(R.id.et_chat_input);
        chatInput.setOnEditorActionListener(new EditorActionListener(this));
        findViewById(R.id.btn_chat_send).setOnClickListener(new SendChatClickListener(this));
        chatList = (ListView) findViewById(R.id.lv_chat);
        chatAdapter = new ChatMessageAdapter(this, chatMessages);
        chatList.setAdapter(chatAdapter);
        chatList.setOnScrollListener(new ListScrollListener(this));
        // Tapping a chat line opens the moderation menu for that line's sender; showMenu decides
        // whether it is shown.
        chatList.setOnItemClickListener((parent, view, position, id) -> showMenu(chatMessages.get(position)));
        memberPanel = findViewById(R.id.member_panel);
        userAdapter = new UserAdapter();
        ((ListView) findViewById(R.id.lv_members)).setAdapter(userAdapter);
        userInfoPanel = findViewById(R.id.user_card);
        cardLogo = (SimpleDraweeView) findViewById(R.id.card_logo);
        cardName = (TextView) findViewById(R.id.card_name);
        followButton = (TextView) findViewById(R.id.btn_card_follow);
        adminButton = (TextView) findViewById(R.id.btn_card_admin);
        blockSpeakButton = (TextView) findViewById(R.id.btn_card_block);
        kickButton = findViewById(R.id.btn_card_kick);
        inviteButton = findViewById(R.id.btn_card_invite);
        findViewById(R.id.btn_card_report).setOnClickListener(new ReportClickListener(this));
        giftLayout = findViewById(R.id.gift_layout);
        giftPager = (ViewPager) findViewById(R.id.gift_viewpager);
        diamondText = (TextView) findViewById(R.id.tv_num_surplus_diamond);
        giftSendButton = (TextView) findViewById(R.id.btn_gift_send);
        // These click targets are all handled by onClick; the other buttons have their own
        // listeners.
        for (int id : new int[]{R.id.av_video_layout, R.id.btn_like, R.id.img_send_gift, R.id.btn_close, R.id.btn_gift_send,
                R.id.btn_recharge, R.id.btn_members_close, R.id.btn_card_invite}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /** The animators are shared: the room in front shows them. */
    @Override
    protected void onResume() {
        super.onResume();
        // The animators are single shared objects, so they are rebound to this room's banners and
        // vehicle view each time it returns to the front, and cleared in onDestroy.
        GiftBannerAnimator.getInstance().setViews((ViewGroup) findViewById(R.id.gift_banner_1),
                (ViewGroup) findViewById(R.id.gift_banner_2));
        VehicleAnimator.getInstance().setImageView((ImageView) findViewById(R.id.img_vehicle));
    }

    @Override
    public void onRequestSuccess(int requestCode, String body) {
        // Anything other than a parsed member list, including report replies, changes nothing.
        List<UserEntity> list = requestCode == REQ_MEMBERS ? ApiJsonParser.parseMemberList(body) : null;
        if (list == null) {
            return;
        }
        // a member seen before keeps its object, with the admin / block flags set here
        members.clear();
        // Example: userMap holds A with is_admin 1 and the reply lists A and B; A keeps its stored
        // object with the flag, B is stored as received, and members becomes [A, B].
        for (UserEntity u : list) {
            if (!userMap.containsKey(u.get_uid())) {
                userMap.put(u.get_uid(), u);
            }
            members.add(userMap.get(u.get_uid()));
        }
        // The count shown is the size of the last member list, followed by a suffix.
        memberCountView.setText(members.size() + "人");
        userAdapter.notifyDataSetChanged();
    }

    /** Joins the room's IM group (a viewer) and announces the entry. */
    void enterGroup() {
        // Every later sendCustom goes through this conversation, so it must be set before any
        // message is sent.
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
        MsgEntity entity = msg(MSG_ENTER, selfUid);
        entity.message = "进入了直播间";
        // The host sends the entry message straight away; a viewer applies to join and sends it at
        // once, without waiting for the join result.
        if (creator) {
            sendCustom(entity, new EnterCallback(this));
        } else {
            TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new JoinGroupCallback(this));
            sendCustom(entity, new EnterRoomCallback(this, entity));
        }
    }

    /** The host goes on whether or not the entry message went out. */
    void onEnterGroupMsgSent(boolean isCreator) {
        // Hides the loading screen and starts the live; the isCreator argument is not used.
        loadingView.setVisibility(View.GONE);
        startLive();
    }

    void startLive() {
        // startTime is the zero of getRecordDuration, and countdownEnabled is cleared again in
        // exit.
        roomReady = countdownEnabled = true;
        startTime = System.currentTimeMillis();
        liveInfo.setRoomMembers(members);
        RoomRecorder.getInstance().saveRoom(this, String.valueOf(roomId), groupId, creator);
        // The timer uses a daemon thread and starts two tasks at once, one every second and one
        // every 10 s; onDestroy cancels it.
        timer = new Timer(true);
        timer.schedule(new ViewRefreshTask(this), 0, 1000);
        timer.schedule(new AvRefreshTimerTask(this), 0, 10000);
        new Thread(new MemberInfoFetcher(this)).start();
        // The host starts audio, the mic, the stream URLs, recording and stat reports; a viewer
        // only asks for the host's view.
        if (creator) {
            avControl.startAudio();
            handler.post(new EnableMicRunnable(this));
            requestStreamUrls();
            TIMAvManager.getInstance().requestMultiVideoRecorderStart(roomId, new StartRecordCallback(this));
            handler.post(new RoomStatsReporter(this));
        } else {
            handler.post(new RequestViewRunnable(this, hostIdentifier));
        }
    }

    boolean isRoomReady() {
        return roomReady;
    }

    /** Stops the host's video. */
    void stopLive() {
        stopPlayback();
    }

    void stopPlayback() {
        // Drops every pending post and message on the handler, including ones queued by the timer
        // tasks, before the video goes inactive.
        handler.removeCallbacksAndMessages(null);
        avControl.setActive(false);
    }

    /** The host ends the live: viewers are told, stream and record stop, room and group go. */
    void closeLive() {
        // The close message goes out before the stream, the recording, the room and the group are
        // shut down; viewers who receive it open the end screen and leave without announcing.
        sendCustom(msg(MSG_CLOSE, selfUid), new GroupMsgCallback(this));
        stopStream();
        // The recorder is stopped only if recording was marked as started.
        if (isRecording) {
            TIMAvManager.getInstance().requestMultiVideoRecorderStop(roomId, new StopRecordCallback(this));
        }
        new CloseRoomThread(this).start();
        TIMGroupManager.getInstance().deleteGroup(groupId, new DeleteGroupCallback(this));
        // The end screen is started before exit finishes this activity.
        openGameOver();
        exit();
    }

    void leaveRoom() {
        leaveRoom(false);
    }

    /** A viewer leaves; once the live has ended nobody is told. */
    void leaveRoom(boolean ended) {
        // ended is true only when the host's close message arrived, and then no leave message is
        // sent.
        if (!ended) {
            MsgEntity entity = msg(MSG_LEAVE, selfUid);
            entity.message = "离开了直播间";
            sendCustom(entity, new GroupMsgCallback(this));
        }
        quitRoom();
    }

    void quitRoom() {
        // Also used directly for a kick and for leaving before the room was ready, and neither of
        // those sends a leave message.
        new LeaveRoomThread(this).start();
        TIMGroupManager.getInstance().quitGroup(groupId, new QuitGroupCallback(this));
        exit();
    }

    private void exit() {
        // Stops the countdown, forgets the saved room, leaves the AV room and finishes; onDestroy
        // does the rest of the cleanup.
        countdownEnabled = false;
        RoomRecorder.getInstance().clearRoom(this);
        avControl.exitRoom();
        finish();
    }

    private void openGameOver() {
        UserEntity host = liveInfo.getUser();
        // audcount is the size of the member list at this moment; a missing host gives null logo
        // and name.
        startActivity(new Intent(this, GameOverActivity.class).putExtra("hostid", hostIdentifier)
                .putExtra("audcount", members.size()).putExtra("roomnum", roomId).putExtra("ticket_num", roomTicket)
                .putExtra("host_logo", host == null ? null : host.getLogo())
                .putExtra("host_name", host == null ? null : host.getNickname()));
    }

    @Override
    public void onBackPressed() {
        // The host gets three buttons: stop the stream, end the live (which asks for confirmation
        // first) and cancel.
        if (creator) {
            actionDialog = dialog("", new String[]{"停止推流", "结束直播", "取消"}, new DismissAndStopListener(this),
                    v -> {
                        actionDialog.dismiss();
                        showCloseDialog();
                    }, v -> actionDialog.dismiss());
        } else {
            // A viewer whose room is ready leaves with an announcement; before that point the
            // viewer only quits.
            actionDialog = dialog("", new String[]{"离开直播间", "取消"},
                    roomReady ? new DismissAndLeaveListener(this) : new DismissAndQuitListener(this),
                    v -> actionDialog.dismiss());
        }
    }

    private void showCloseDialog() {
        // Confirming here goes through CloseDialogListener; cancelling only dismisses the dialog.
        closeDialog = dialog("确定结束直播吗？", new String[]{"结束直播", "取消"}, new CloseDialogListener(this),
                v -> closeDialog.dismiss());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.av_video_layout:
                // A tap on the video closes the gift panel, the member panel and the user card
                // together.
                giftLayout.setVisibility(View.GONE);
                memberPanel.setVisibility(View.GONE);
                userInfoPanel.setVisibility(View.GONE);
                break;
            case R.id.btn_like:
                sendLike();
                break;
            case R.id.img_send_gift:
                showGiftPanel();
                break;
            case R.id.btn_close:
                // The close button asks the host to confirm the end, while a viewer gets the same
                // dialog as the back key.
                if (creator) {
                    showCloseDialog();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.btn_gift_send:
                sendGift();
                break;
            case R.id.btn_recharge:
                ActivityNavigator.openTopUpExchange(this, false);
                break;
            case R.id.btn_members_close:
                memberPanel.setVisibility(View.GONE);
                break;
            case R.id.btn_card_invite:
                // Uses the user of the last opened card; showUserCard shows this button only to
                // the host and only on another user's card.
                sendCustom(msg(MSG_INVITE, selectedUser.get_uid()), new VcInviteCallback(this));
                userInfoPanel.setVisibility(View.GONE);
                break;
        }
    }

    // ---- chat

    MsgEntity msg(int type, String uid) {
        // uid is the member the message is about, while messageSenderIdKey is always the local
        // user; a missing logo becomes "".
        UserEntity me = selfInfo.getUser();
        MsgEntity entity = new MsgEntity();
        entity.messageTypeKey = type;
        entity.uid = uid;
        entity.messageSenderIdKey = selfUid;
        entity.nickname = me.getNickname();
        entity.logo = me.getLogo() == null ? "" : me.getLogo();
        // Callers may replace this, as sendGift does to keep one time for a whole combo.
        entity.timestamp = System.currentTimeMillis();
        return entity;
    }

    void sendCustom(MsgEntity entity, TIMValueCallBack callback) {
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // The message is encoded as UTF-8 JSON in a single custom element, and onNewMessages
        // decodes custom elements the same way.
        elem.setData(entity.toJson().getBytes(StandardCharsets.UTF_8));
        message.addElement(elem);
        conversation.sendMessage(message, callback);
    }

    void sendChatMessage() {
        String text = chatInput.getText().toString().trim();
        // Blank input is ignored; a muted user gets a toast and the text stays in the box.
        if (text.isEmpty()) {
            return;
        }
        if (selfInfo.getUser().getIs_block_speak() == 1) {
            ToastUtils.show(this, "你已被禁言");
            return;
        }
        chatInput.setText("");
        handler.post(new StringActionTask(this, text));
    }

    void onTextMsgSend(String text) {
        new SendTextTask(this, text).run();
        // Only messages up to 160 UTF-8 bytes are echoed locally: 160 ASCII letters are shown,
        // while 60 characters of three bytes each (180 bytes) are not.
        if (text.getBytes(StandardCharsets.UTF_8).length <= 160) {
            MsgEntity entity = msg(0, selfUid);
            entity.message = text;
            onMsgComing(entity);
        }
    }

    void onMsgComing(MsgEntity entity) {
        chatMessages.add(entity);
        chatAdapter.notifyDataSetChanged();
        if (listAtBottom) {
            scrollChatToBottom();
        }
    }

    /** Scrolls the chat to its last line. */
    void scrollChatToBottom() {
        // Jumps to the last line of the adapter.
        chatList.setSelection(chatAdapter.getCount() - 1);
    }

    void onNewMessages(List<TIMMessage> list) {
        for (TIMMessage message : list) {
            // Only messages from this room's group are handled; messages with no conversation or
            // from another peer are skipped.
            if (message.getConversation() == null || !message.getConversation().getPeer().equals(groupId)) {
                continue;
            }
            for (int i = 0; i < message.getElementCount(); i++) {
                TIMElem elem = message.getElement(i);
                if (elem instanceof TIMTextElem) {
                    // A text line shows the sender's nickname, or the raw sender id when user()
                    // does not know the sender.
                    UserEntity sender = user(message.getSender());
                    MsgEntity entity = new MsgEntity();
                    entity.messageSenderIdKey = message.getSender();
                    entity.nickname = sender == null ? message.getSender() : sender.getNickname();
                    entity.message = ((TIMTextElem) elem).getText();
                    onMsgComing(entity);
                } else if (elem instanceof TIMCustomElem) {
                    onCustomMsg(ApiJsonParser.parseMsg(new String(((TIMCustomElem) elem).getData(), StandardCharsets.UTF_8)));
                }
            }
        }
    }

    private void onCustomMsg(MsgEntity entity) {
        // toMe limits kick, invite, answer and mic-off to the member named in uid; target is null
        // for members who are unknown.
        boolean toMe = selfUid.equals(entity.uid);
        UserEntity target = user(entity.uid);
        switch (entity.messageTypeKey) {
            case MSG_GIFT:
                // animation_type 1 goes to the vehicle queue and anything else to the banners.
                if (entity.animation_type == 1) {
                    VehicleAnimator.getInstance().enqueue(entity);
                } else {
                    GiftBannerAnimator.getInstance().addGift(entity);
                }
                // Each gift adds to both counters, and the room keeps the new value: a room at 50
                // tickets with a gift of 10 stores 60.
                totalTicket += entity.ticket;
                roomTicket += entity.ticket;
                liveInfo.getRoom().setTicket(roomTicket);
                entity.message = getString(R.string.room_send_gift, entity.giftName);
                onMsgComing(entity);
                handler.sendEmptyMessage(263);
                break;
            case MSG_LIKE:
                // One like adds one to the room's count, which setLoveCount stores as an int.
                liveInfo.getRoom().setLoveCount(liveInfo.getRoom().getLoveCount() + 1L);
                handler.sendEmptyMessage(262);
                break;
            case MSG_PRAISE:
                onMsgComing(entity);
                handler.sendEmptyMessage(265);
                break;
            case MSG_ADMIN:
                if (target != null) {
                    // desc "1" makes the target an admin and any other value removes the role;
                    // messages about unknown members are dropped.
                    target.setIs_admin("1".equals(entity.desc) ? 1 : 0);
                }
                break;
            case MSG_BLOCK:
                if (target != null) {
                    // Only sets the flag; no message type here clears it.
                    target.setIs_block_speak(1);
                }
                break;
            case MSG_KICK:
                // Only the kicked member acts on this: that member sees a toast and quits without
                // a leave message.
                if (toMe) {
                    ToastUtils.show(this, "你已被请出直播间");
                    quitRoom();
                }
                break;
            case MSG_INVITE:
                if (toMe) {
                    // The inviter is remembered as the upgrade target so that the answer can be
                    // sent back to them.
                    upgradeTarget = entity.messageSenderIdKey;
                    upgradeDialog = dialog(entity.nickname + "邀请你连麦", new String[]{"接受", "拒绝"},
                            new MicOnClickListener(this), new CancelClickListener(this));
                }
                break;
            case MSG_ANSWER:
                if (toMe) {
                    ToastUtils.show(this, entity.nickname + ("1".equals(entity.desc) ? "接受了连麦" : "拒绝了连麦"));
                }
                break;
            case MSG_MIC_OFF:
                if (toMe) {
                    avControl.getAVContext().getAudioCtrl().enableMic(false);
                    micEnabled = false;
                }
                break;
            case MSG_CLOSE:
                // The host is already closing, so only viewers open the end screen and leave,
                // without a leave message.
                if (!creator) {
                    openGameOver();
                    leaveRoom(true);
                }
                break;
            default:
                // Every other type, such as enter and leave, becomes a chat line and reloads the
                // member list.
                onMsgComing(entity);
                checkViewers();
        }
    }

    private UserEntity user(String uid) {
        // The user's own uid maps to its own record, the host id to the live's user (which can be
        // null), and everyone else to userMap.
        return selfUid.equals(uid) ? selfInfo.getUser() : Objects.equals(uid, hostIdentifier) ? liveInfo.getUser() : userMap.get(uid);
    }

    // ---- gifts

    private void showGiftPanel() {
        final List<GiftEntity> gifts = GiftStore.getInstance().getOtherGifts();
        // With no gifts yet, a load is started and the user is asked to try again; the panel stays
        // closed.
        if (gifts.isEmpty()) {
            GiftStore.getInstance().loadGifts(this);
            ToastUtils.show(this, "正在获取礼物，请稍后再试");
            return;
        }
        if (giftPager.getAdapter() == null) {
            // Eight gifts per page: 17 gifts give (17-1)/8+1 = 3 pages holding 0-7, 8-15 and 16,
            // and one dot per page.
            final int pages = (gifts.size() - 1) / 8 + 1;
            LinearLayout dots = (LinearLayout) findViewById(R.id.point_container);
            for (int i = 0; i < pages; i++) {
                View dot = new View(this);
                dot.setBackgroundResource(R.drawable.gift_point_bg_selector);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dipToPx(this, 5), DensityUtils.dipToPx(this, 5));
                lp.leftMargin = DensityUtils.dipToPx(this, 5);
                dots.addView(dot, lp);
            }
            // The first dot starts selected to match page 0.
            dots.getChildAt(0).setSelected(true);
            giftPager.addOnPageChangeListener(new PageIndicatorListener(this, dots));
            giftPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return pages;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    GridView grid = (GridView) View.inflate(AvActivity.this, R.layout.av_gift_gridview, null);
                    // The last page takes only the remaining gifts; the list was captured when the
                    // pager was built, which happens only once.
                    grid.setAdapter(new GiftAdapter(gifts.subList(position * 8, Math.min(gifts.size(), position * 8 + 8))));
                    container.addView(grid);
                    return grid;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            });
        }
        // The ticket and diamond texts are refreshed each time the panel opens.
        refreshGiftInfo();
        giftLayout.setVisibility(View.VISIBLE);
    }

    /** One send of the selected gift; sends within 3 s of each other make a combo. */
    private void sendGift() {
        if (selectedGift == null) {
            return;
        }
        // A price above the balance is refused; a price equal to the balance is allowed. Nothing
        // is deducted here.
        if (selectedGift.getPrice() > selfInfo.getUser().getDiamond()) {
            ToastUtils.show(this, "您当前余额不足，请充值");
            return;
        }
        long now = System.currentTimeMillis();
        // A send within 3000 ms of the latest one continues the combo: sends at 0, 2000 and 4900
        // ms make one combo with cnt 1, 2 and 3, and a send at 8000 ms starts a new combo.
        boolean combo = now - lastGiftSendTime < 3000;
        if (giftSendCount == 0 || !combo) {
            giftSendCount = 0;
            giftSendTime = now;
        }
        MsgEntity entity = msg(MSG_GIFT, hostIdentifier);
        entity.cnt = ++giftSendCount;
        // Every message of one combo carries the combo's first send time, while cnt increases.
        entity.timestamp = giftSendTime;
        entity.giftId = selectedGift.getId();
        entity.giftLogo = selectedGift.getLogo();
        entity.giftName = selectedGift.getName();
        entity.giftPrice = selectedGift.getPrice();
        entity.ticket = selectedGift.getTicket();
        entity.animation_type = selectedGift.getAnimation_type();
        // The 3 s window is measured from this latest send, so the combo goes on as long as sends
        // keep coming.
        lastGiftSendTime = now;
        if (!combo) {
            // The countdown is posted only at the start of a new combo.
            giftSendButton.post(new CountdownTask(this));
        }
        sendCustom(entity, new GiftSendCallback(this, entity, selectedGift.getPrice()));
    }

    /** Reports one sent gift to the server (the sender pays, the host and the room get the tickets). */
    void updateUserCoinInfo(MsgEntity entity) {
        // Each report carries COUNT 1 for the gift and the room.
        HashMap<String, String> params = new HashMap<>();
        params.put(ApiParams.GIFT_ID, entity.giftId);
        params.put(ApiParams.USER_ID, selfUid);
        params.put(ApiParams.DEVICE_ID, DeviceUtils.getDeviceId());
        params.put(ApiParams.COUNT, "1");
        params.put(ApiParams.ROOM_ID, String.valueOf(roomId));
        get(ApiUrls.SEND_GIFT, params, REQ_REPORT);
    }

    /** Shows the host avatar the member list brought. */
    void showHostLogo() {
        // hostMember may still be unset, and then the avatar from the Intent stays in place.
        if (hostMember != null && hostMember.getHeadImagePath() != null) {
            hostLogo.setImageURI(Uri.parse(hostMember.getHeadImagePath()));
        }
    }

    void refreshGiftIcon() {
        if (giftPager.getAdapter() != null) {
            // Rebinds the gift pages, for example to move the selection highlight.
            giftPager.getAdapter().notifyDataSetChanged();
        }
    }

    void refreshGiftInfo() {
        totalTicketText.setText(getString(R.string.total_ticket, totalTicket));
        diamondText.setText(String.valueOf(selfInfo.getUser().getDiamond()));
    }

    void showGiftCount() {
        // Puts the combo count on the send button.
        giftSendButton.setText(getString(R.string.combo, giftSendCount));
    }

    class GiftAdapter extends BaseListAdapter<GiftEntity> {
        final AvActivity activity = AvActivity.this;

        GiftAdapter(List<GiftEntity> list) {
            super(AvActivity.this, list);
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.av_single_gift_layout;
        }

        @Override
        protected void bindItemView(View view, int position) {
            GiftEntity gift = getItem(position);
            // The selected gift is matched by id, so its highlight survives rebinding.
            view.setBackgroundResource(selectedGift != null && selectedGift.getId().equals(gift.getId())
                    ? R.drawable.av_gift_single_layout_bg_selector : R.color.full_transparent);
            if (gift.getLogo() != null) {
                ViewHolder.<SimpleDraweeView>get(view, R.id.img_gift_logo).setImageURI(Uri.parse(gift.getLogo()));
            }
            ViewHolder.<TextView>get(view, R.id.tv_gift_name).setText(gift.getName());
            ViewHolder.<TextView>get(view, R.id.tv_gift_price).setText(String.valueOf(gift.getPrice()));
            view.setOnClickListener(new GiftClickListener(this, position, gift));
        }
    }

    // ---- likes

    private void sendLike() {
        // The first tap in a room also sends the one-time praise message and starts
        // SendPraiseTask.
        if (!praised) {
            praised = true;
            new Thread(new SendPraiseTask(this)).start();
            MsgEntity entity = msg(MSG_PRAISE, selfUid);
            entity.message = "点亮了爱心";
            sendCustom(entity, new SendPraiseCallback(this));
        }
        // Every tap sends a like with a random colour index, which goes both in the message and to
        // the callback.
        int color = new Random().nextInt(HEART_COLORS.length);
        MsgEntity like = msg(MSG_LIKE, selfUid);
        like.likeIndex = color;
        sendCustom(like, new LikeSendCallback(this, color));
    }

    /** A heart that floats up and fades. */
    void addLike(int position) {
        final TextView heart = new TextView(this);
        heart.setText("\u2665");
        heart.setTextSize(24);
        // The modulo keeps any non-negative index within the four colours.
        heart.setTextColor(HEART_COLORS[position % HEART_COLORS.length]);
        likeLayout.addView(heart, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // The heart rises 200 dp and fades over 1.5 s, then is removed so the layout does not keep
        // spent views.
        heart.animate().translationY(-DensityUtils.dipToPx(this, 200)).alpha(0).setDuration(1500)
                .withEndAction(() -> likeLayout.removeView(heart));
    }

    /** Someone else's like. */
    void updateHearts() {
        // The colour is chosen at random here, not from the sender's likeIndex.
        addLike(new Random().nextInt(HEART_COLORS.length));
    }

    // ---- members and moderation

    void showMembers() {
        memberPanel.setVisibility(View.VISIBLE);
        // Opening the panel reloads the member list.
        checkViewers();
    }

    void checkViewers() {
        HashMap<String, String> params = new HashMap<>();
        params.put(ApiParams.ROOM_ID, String.valueOf(roomId));
        get(ApiUrls.ROOM_MEMBERS_URL, params, REQ_MEMBERS);
    }

    /** Timer thread. */
    void onRefreshTimer() {
        // The timer thread only posts to the handler, so the UI work runs on the main thread.
        handler.sendEmptyMessage(267);
    }

    void showUserCard(UserEntity user) {
        selectedUser = user;
        cardName.setText(user.getNickname());
        if (user.getLogo() != null) {
            cardLogo.setImageURI(Uri.parse(user.getLogo()));
        }
        // The follow button is set up by calling the callback directly with the stored follow
        // state.
        new FollowCallback(this, user, followButton).onFollowResult(user.isFollowed());
        followButton.setOnClickListener(new FollowToggleListener(this, user));
        adminButton.setText(user.getIs_admin() == 1 ? R.string.cancel_admin : R.string.set_admin);
        adminButton.setOnClickListener(new AdminToggleListener(this, user));
        blockSpeakButton.setText(user.getIs_block_speak() == 1 ? "已禁言" : "禁言");
        blockSpeakButton.setOnClickListener(new BlockSpeakClickListener(this, user));
        kickButton.setOnClickListener(new KickUserClickListener(this, user));
        boolean other = !selfUid.equals(user.get_uid());
        // Follow shows only on others' cards; admin and invite only for the host; block and kick
        // for the host or an admin. For example, an admin viewing another viewer's card sees
        // follow, block and kick.
        boolean moderator = other && (creator || selfInfo.getUser().getIs_admin() == 1);
        followButton.setVisibility(other ? View.VISIBLE : View.GONE);
        adminButton.setVisibility(creator && other ? View.VISIBLE : View.GONE);
        inviteButton.setVisibility(adminButton.getVisibility());
        blockSpeakButton.setVisibility(moderator ? View.VISIBLE : View.GONE);
        kickButton.setVisibility(moderator ? View.VISIBLE : View.GONE);
        userInfoPanel.setVisibility(View.VISIBLE);
    }

    /** The member menu of a chat line, for the host and the admins. */
    private void showMenu(MsgEntity entity) {
        String uid = entity.messageSenderIdKey;
        // The menu is shown only for another member's line that has a sender id, and only to the
        // host or an admin; local echoes carry selfUid and are skipped.
        if (uid == null || selfUid.equals(uid) || !creator && selfInfo.getUser().getIs_admin() != 1) {
            return;
        }
        // The five labels pair by index with the five listeners.
        menuDialog = dialog(entity.nickname, new String[]{"禁言", "禁麦", "踢出", "下麦", "取消"},
                new MuteUserListener(this, uid), new BlockSpeakListener(this, uid), new KickUserListener(this, uid),
                new RemoveUserListener(this, uid), new DismissDialogListener(this));
    }

    void follow(UserEntity user, boolean follow, TextView button) {
        ConversationFollowManager.getInstance().changeFollowState(this, follow, user.get_uid(),
                new FollowCallback(this, user, button));
    }

    void setAdmin(boolean admin, UserEntity user) {
        MsgEntity entity = msg(MSG_ADMIN, user.get_uid());
        // "1" and "0" are the values that the MSG_ADMIN branch of onCustomMsg reads.
        entity.desc = admin ? "1" : "0";
        sendCustom(entity, new SetAdminCallback(this, user, admin));
    }

    /** Takes the chat away from the user of the card. */
    void blockSpeak(UserEntity user) {
        // Uses the same message type as mute, but with a callback that receives the user.
        sendCustom(msg(MSG_BLOCK, user.get_uid()), new BlockSpeakCallback(this, user));
    }

    /** Takes the chat away from the user of a chat line. */
    void mute(String uid) {
        sendCustom(msg(MSG_BLOCK, uid), new GroupMsgCallback(this));
    }

    void kick(String uid) {
        sendCustom(msg(MSG_KICK, uid), new GroupMsgCallback(this));
        // The card closes right after a kick is sent.
        userInfoPanel.setVisibility(View.GONE);
    }

    /** Ends the user's video chat: their microphone goes off. */
    void remove(String uid) {
        // The member named here turns off their own mic when the message arrives, in the
        // MSG_MIC_OFF branch.
        sendCustom(msg(MSG_MIC_OFF, uid), new GroupMsgCallback(this));
    }

    void confirmReport() {
        ToastUtils.show(this, "举报已提交");
    }

    /** Answers the host's video-chat invitation. */
    void manageUpgrade(String target, boolean accept) {
        MsgEntity entity = msg(MSG_ANSWER, target);
        // "1" is shown as accepted and anything else as refused by the MSG_ANSWER branch.
        entity.desc = accept ? "1" : "0";
        sendCustom(entity, new AnswerInviteCallback(this));
    }

    // ---- stream, record, counters

    void requestStreamUrls() {
        TIMAvManager.getInstance().requestMultiVideoStreamerStart(roomId, new StreamUrlCallback(this));
    }

    void reportStreamUrls(int roomId, long channelId, String rtmpUrl, String hlsUrl) {
        HashMap<String, String> params = new HashMap<>();
        params.put(ApiParams.ROOM_ID, String.valueOf(roomId));
        params.put("channel_id", String.valueOf(channelId));
        params.put("rtmp_url", rtmpUrl);
        params.put("hls_url", hlsUrl);
        get(ApiUrls.STREAM_URL, params, REQ_REPORT);
    }

    void stopStream() {
        // Only a stream marked as started is stopped, using the channel id that was stored for it.
        if (isStreaming) {
            TIMAvManager.getInstance().requestMultiVideoStreamerStop(roomId, channelId, new StopStreamCallback(this));
        }
    }

    /** Seconds the live has run. */
    String getRecordDuration() {
        // Whole seconds since startLive: 125400 ms give "125".
        return String.valueOf((System.currentTimeMillis() - startTime) / 1000);
    }

    /** "h:mm:ss" of a number of seconds; "" stays "". */
    String formatCountdown(String seconds) {
        if (seconds.isEmpty()) {
            return "";
        }
        long s = Long.parseLong(seconds);
        // "3725" becomes 1:02:05; text that is not a number makes parseLong throw.
        return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** A signed GET of the API server. */
    private void get(String url, HashMap<String, String> params, int requestCode) {
        // The GUID is added to the caller's map before signing, using the same time formula as the
        // other signed requests.
        params.put(ApiParams.GUID, DeviceUtils.getGuid());
        String time = String.valueOf(FaceChatApplication.instance.getLaunchTime()
                + System.currentTimeMillis() / 1000 - FaceChatApplication.instance.getLastActiveTime());
        newRequest().url(RequestSigner.sign(url, params, time)).requestCode(requestCode).build().execute();
    }

    /**
     * The labels and the listeners pair by index, so there must be at least as many listeners as
     * labels; the dialog is already showing when it is returned.
     */
    private Dialog dialog(String title, String[] labels, View.OnClickListener... clicks) {
        Dialog dialog = new Dialog(this, R.style.dialog);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        box.addView(titleView);
        for (int i = 0; i < labels.length; i++) {
            Button button = new Button(this);
            button.setText(labels[i]);
            button.setOnClickListener(clicks[i]);
            box.addView(button);
        }
        dialog.setContentView(box);
        dialog.show();
        return dialog;
    }

    class UserAdapter extends BaseListAdapter<UserEntity> {
        final AvActivity activity = AvActivity.this;

        UserAdapter() {
            // Built over the members list that onRequestSuccess refills before calling
            // notifyDataSetChanged.
            super(AvActivity.this, members);
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.intimate_list_item;
        }

        @Override
        protected void bindItemView(View view, int position) {
            UserEntity user = getItem(position);
            if (user.getLogo() != null) {
                ViewHolder.<SimpleDraweeView>get(view, R.id.img_user_head).setImageURI(Uri.parse(user.getLogo()));
            }
            ViewHolder.<TextView>get(view, R.id.tv_user_name).setText(user.getNickname());
            ViewHolder.<TextView>get(view, R.id.tv_star_level).setText(user.getLevel_desc());
            view.setOnClickListener(new UserClickListener(this, user));
        }
    }

    @Override
    public void onDestroy() {
        if (avControl == null) { // handed on to ReleaseLiveActivity in onCreate: nothing was set up
            super.onDestroy();
            return;
        }
        // The receiver, the IM listener, the timer, the handler queue and the shared animators all
        // belong only to this room and are released before super.
        unregisterReceiver(receiver);
        TIMManager.getInstance().removeMessageListener(messageListener);
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        GiftBannerAnimator.getInstance().clear();
        VehicleAnimator.getInstance().clear();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        // The layout is set by onCreate through setContentView, and the base hooks below are left
        // empty.
        return 0;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initContentViews(View rootView) {
    }

    @Override
    protected void initData() {
    }
}
