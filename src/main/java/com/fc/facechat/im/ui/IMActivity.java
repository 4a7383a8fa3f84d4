/*
 * Runs a one-to-one chat screen on the Tencent IM SDK. It reads the peer from the intent, opens
 * the C2C conversation and loads the newest messageCount messages into a ListView;
 * ScrollLoadListener raises that count one page at a time when the list rests at its top. Text
 * leaves through EditorActionListener and sendTextMessage, while gifts and flowers go out as
 * custom elements carrying MsgEntity JSON after a diamond-balance check, with the price handed to
 * their send callbacks. NewMessageListener reloads only while the screen is in front, and
 * onRestart catches up afterwards. An overlay touch view covers the chat while the keyboard or
 * gift panel is up, and a tap on it closes both.
 */
package com.fc.facechat.im.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.f1llib.adapter.BaseListAdapter;
import com.f1llib.adapter.ViewHolder;
import com.f1llib.utils.DensityUtils;
import com.f1llib.log.Logger;
import com.f1llib.utils.NetworkUtils;
import com.f1llib.requestdata.FProtocol;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.GlobalStore;
import com.fc.facechat.R;
import com.fc.facechat.core.base.request.RequestSigner;
import com.fc.facechat.core.base.ui.BaseActivity;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.api.constants.ApiParams;
import com.fc.facechat.core.utils.ActivityNavigator;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.core.utils.ToastUtils;
import com.fc.facechat.data.model_new.UserEntity;
import com.fc.facechat.data.model_new.UserInfo;
import com.fc.facechat.im.chat.ChatListAdapter;
import com.fc.facechat.im.entity.IMChatEntity;
import com.fc.facechat.live.entity.MsgEntity;
import com.fc.facechat.live.gift.GiftStore;
import com.fc.facechat.live.gift.enity.GiftEntity;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 单聊界面
 */

public class IMActivity extends BaseActivity implements View.OnClickListener, View.OnLayoutChangeListener {


    String tag = "IMActivity";

    /**
     * Made visible when the keyboard opens or the gift panel shows; onClick hides it together with
     * the panel and the keyboard.
     */
    private View touchView;


    EditText inputEdit;
    ListView chatListView;
    ChatListAdapter chatAdapter;
    /**
     * ChatListAdapter receives this same list object in initViews.
     */
    List<IMChatEntity> messages;
    TIMConversation conversation;
    /**
     * loadingMore and hasMore gate ScrollLoadListener. messageCount is the window asked of the
     * conversation: it starts at one page (20) and grows by 20 per load-more, so 20, 40, 60. The
     * first load-more sets initialLoad to false.
     */
    boolean loadingMore = false;
    boolean hasMore = true;
    final int pageSize = 20;
    int messageCount = pageSize;
    boolean initialLoad = true;
    /**
     * Compared with the "chat_type" extra. Only user mode sets peerUser and conversation, so in
     * group mode conversation stays null and loadMessages returns early.
     */
    public static int CHAT_TYPE_USER = 0;
    public static int CHAT_TYPE_GROUP = 1;
    private int chatMode;
    UserEntity peerUser;
    UserInfo userInfo;


    /**
     * Set as the description of every gift and flower custom element sent from this screen.
     */
    private final String customDesc = "0";
    private final int defaultType = 1;


    /**
     * 礼物页面
     */
    private View giftLayout;
    private ViewPager giftViewPager;
    private GiftPagerAdapter giftPagerAdapter;
    TextView sendGiftButton;
    /**
     * The gift chosen in the grid. GiftAdapter highlights the cell whose id matches it, and a tap
     * on the touch view clears it.
     */
    GiftEntity selectedGift;
    public List<GiftEntity> giftList;
    private TextView rechargeButton;
    TextView diamondText;

    //花
    private View flowerLayout;
    private View closeFlowerButton;
    private TextView sendFlowerButton;
    private SimpleDraweeView flowerLogo;
    private TextView flowerName;
    private TextView flowerPrice;

    /**
     * Picked at random on each showFlowerPanel call; sendFlowerMessage sends whichever one was
     * picked last.
     */
    private GiftEntity flowerGift;




    /**
     * initViews must run before loadMessages because it sets conversation; without it loadMessages
     * only logs and returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im);


        initViews();
        loadMessages();


        //监听输入框是否弹出，如果弹出则滑动listview到低，输入框退出，则取消滑动事件
        findViewById(R.id.root_view).addOnLayoutChangeListener(this);


    }

    /**
     * Reads four extras: "chat_type" (user by default), "peer_info" (a serialized UserEntity),
     * "is_send_flower" (opens the flower panel at once) and "is_unread". The message listener is
     * registered here and removed in onDestroy.
     */
    private void initViews() {


        userInfo = FaceChatApplication.instance.getUserInfo();



        touchView = findViewById(R.id.touch_view);
        touchView.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.img_send_gift).setOnClickListener(this);
        inputEdit = (EditText) findViewById(R.id.et_msg_input);
        chatListView = (ListView) findViewById(R.id.list_chat_record);
        messages = new ArrayList<>();
        chatAdapter = new ChatListAdapter(this, messages);
        chatListView.setAdapter(chatAdapter);
        chatListView.setOnScrollListener(new ScrollLoadListener(this));
        inputEdit.setOnEditorActionListener(new EditorActionListener(this));


        chatMode = this.getIntent().getIntExtra("chat_type", CHAT_TYPE_USER);
        if (chatMode == CHAT_TYPE_USER) {
            TextView title = (TextView) findViewById(R.id.im_title_user_name);
            peerUser = (UserEntity) this.getIntent().getSerializableExtra("peer_info");
            title.setText(peerUser.getNickname());
            conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C,
                    peerUser.get_uid());
            // Marks this chat open, so the private-message list adds no unread count for it.
            GlobalStore.openChatPeerId = peerUser.get_uid();
        }

        boolean isSendFlower = this.getIntent().getBooleanExtra("is_send_flower", false);
        if(isSendFlower) {
            showFlowerPanel();
        }

        registerMessageListener();

        //判断是有未读消息进入聊天室，如果有未读消息，时间戳减一
        if (this.getIntent().getBooleanExtra("is_unread", false)) {
            FaceChatApplication.instance.setSystemTimestamp(FaceChatApplication.instance.getSystemTimestamp()
                    - 1);
            sendBroadcast(new Intent("com.fc.facechat.ACTION_REFRESH_UNREAD_MESSASGE"));
        }
    }


    /**
     * True from onStart to onStop. NewMessageListener skips reloading while it is false.
     */
    private boolean inFront;

    /**
     * True while this screen is started (in front of the user).
     */
    final boolean isTopActivity() {
        return inFront;
    }


    @Override
    public void onStart() {
        super.onStart();
        inFront = true;
    }

    /**
     * Shows the messages that arrived while another screen was in front.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // The reload uses the current messageCount, so pages already paged in stay in the window.
        loadMessages();
    }

    @Override
    public void onStop() {
        super.onStop();
        inFront = false;
    }

    /**
     * Removes the same listener instance that registerMessageListener added. It also clears the
     * open-chat marker set in initViews, so this peer's messages count as unread again.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        Logger.info(tag, "IMActivity destroyed" + peerUser.getNickname());
        TIMManager.getInstance().removeMessageListener(newMessageListener);
        GlobalStore.openChatPeerId="";
    }


    /**
     * Built during field initialization with this activity. Keeping one instance lets onDestroy
     * remove exactly the listener that was added.
     */
    private TIMMessageListener newMessageListener = new NewMessageListener(this);


    private void registerMessageListener() {

        TIMManager.getInstance().addMessageListener(newMessageListener);
    }

    /**
     * Passes the full messageCount with a null starting message each time, so after two load-mores
     * it asks for 60. MessageListCallback receives the result.
     */
    final void loadMessages() {


        Logger.debug(tag, "get message begin");
        if (conversation == null) {
            Log.e(tag, "conversation null");
            return;
        }
        conversation.getMessage(messageCount, null, new MessageListCallback(this));


    }

    void sortMessages(List<IMChatEntity> messages) {
        Collections.sort(messages, new MessageTimeComparator(this));
    }

    /**
     * In the code shown, only the text path sends through here. Without a network it shows a toast
     * and returns before calling the conversation.
     */
    private void sendMessage(TIMMessage msg) {
        Log.d(tag, "ready send  msg");
        if (!NetworkUtils.isNetworkAvailable(IMActivity.this)) {
            Toast.makeText(getBaseContext(), "网络不可用，请检查网络设置!", Toast.LENGTH_LONG).show();
            return;
        }
        //发送消息
        conversation.sendMessage(msg, new SendMessageCallback(this));

    }


    /**
     * Returns whether the text was sent; rejected text stays in the input.
     */
    boolean sendTextMessage(String msgString) {
        // Empty input is refused without a toast, so Enter on an empty field does nothing.
        if (msgString.length() == 0) {
            return false;
        }
        // getBytes with a charset name declares UnsupportedEncodingException; any exception here
        // refuses the send.
        try {
            // The limit counts UTF-8 bytes, not characters: 400 CJK characters at three bytes each
            // make 1200 bytes and are refused, while 1024 ASCII characters pass.
            if (msgString.getBytes("utf-8").length > 1024) {
                Toast.makeText(getBaseContext(), "消息太长，最多1024个字符", Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


        TIMMessage msg = new TIMMessage();
        TIMTextElem textElem = new TIMTextElem();
        textElem.setText(msgString);
        // A status of 0 is treated as success; any other value stops the send, and the text stays
        // in the input.
        int elementStatus = msg.addElement(textElem);
        if (elementStatus != 0) {
            Log.d(tag, "add element error:" + elementStatus);
            return false;
        }


        sendMessage(msg);
        return true;

    }

    /**
     * The layout comes from setContentView in onCreate, not from these BaseActivity hooks.
     */
    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initContentViews(View contentView) {

    }

    @Override
    protected void initData() {

    }

    /**
     * One handler serves every clickable control here. The flower and gift-panel buttons receive
     * this listener only in showFlowerPanel and showGiftPanel, so their cases fire only after
     * those methods have run.
     */
    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.img_send_gift:
                // The keyboard is hidden and focus dropped first, so the keyboard and the gift
                // panel are not up at the same time.
                hideSoftKeyboard();
                inputEdit.clearFocus();
                showGiftPanel();
                break;
            case R.id.touch_view:
                // Dismisses everything the overlay covers: the gift panel, the gift selection with
                // its send button's selected state, and the keyboard. giftLayout and
                // sendGiftButton stay null until showGiftPanel builds them, hence the checks.
                touchView.setVisibility(View.GONE);
                if(giftLayout != null) {
                    giftLayout.setVisibility(View.GONE);
                }
                if(selectedGift != null) {
                    selectedGift = null;
                    if(sendGiftButton != null) {
                        sendGiftButton.setSelected(false);
                    }
                }

                inputEdit.clearFocus();
                hideSoftKeyboard();
                break;
            case R.id.btn_close_send_flower:
                flowerLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_send_flower:
                // The panel is hidden after the attempt even when sendFlowerMessage refuses it for
                // low balance.
                sendFlowerMessage();
                flowerLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_recharge:
                ActivityNavigator.openTopUpExchange(this, false);
                break;
            case R.id.btn_gift_send:
                sendGiftMessage();
                break;
        }

    }

    /**
     * 监听输入框是否弹出，如果弹出则滑动listview到低，输入框退出，则取消滑动事件
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The threshold is 100 px in each direction. A bottom going from 1920 to 1100 gives 820
        // and counts as opening; going from 1100 back to 1920 gives -820 and counts as closing; a
        // change of 60 does neither.
        if (oldBottom - bottom > 100) {// 键盘弹出
            chatListView.setSelection(chatListView.getCount() - 1);
            touchView.setVisibility(View.VISIBLE);


        } else if (oldBottom - bottom < -100) {
            touchView.setVisibility(View.GONE);
        }

    }



    /**
     * 发送礼物消息
     */
    private void sendGiftMessage() {
        // Does nothing when no gift is selected. A price equal to the balance passes: a price of
        // 10 with 10 diamonds is sent.
        if(selectedGift != null) {
            //余额不足时提示充值
            if(selectedGift.getPrice() > userInfo.getUser().getDiamond()) {
                ToastUtils.show(this, "您当前余额不足，请充值");
            } else {

                // The payload holds message type 2, a count of 1, the gift's id, logo, name,
                // animation type and ticket, plus this user's id and nickname.
                MsgEntity msgEntity = new MsgEntity();
                msgEntity.animation_type = selectedGift.getAnimation_type();
                msgEntity.cnt = 1;
                msgEntity.giftId = selectedGift.getId();
                msgEntity.giftLogo = selectedGift.getLogo();
                msgEntity.giftName = selectedGift.getName();
                msgEntity.messageSenderIdKey = userInfo.getUser().get_uid();
                msgEntity.messageTypeKey = 2;
                msgEntity.nickname = userInfo.getUser().getNickname();
                msgEntity.ticket = selectedGift.getTicket();
                // The price goes to GiftSendCallback together with the entity.
                int needDiamond  =selectedGift.getPrice();
                String json = msgEntity.toJson();
                Log.e(tag,"onGiftSend " + json);

                TIMMessage msg = new TIMMessage();
                TIMCustomElem elem = new TIMCustomElem();
                // getBytes() without a charset uses the platform default, which is UTF-8 on
                // Android.
                byte[] data = json.getBytes();
                elem.setData(data);
                elem.setDesc(customDesc);

                int elementStatus = msg.addElement(elem);
                if (elementStatus == 1) {
                    Toast.makeText(getApplicationContext(), "enter error", Toast.LENGTH_SHORT).show();
                    return;
                }
                //发送消息
                conversation.sendMessage(msg, new GiftSendCallback(this,needDiamond,msgEntity));
            }

        }
    }

    /**
     * Reports a sent gift to the server through a signed URL. The signing time is the launch time
     * plus the seconds since the last active time: a launch time of 1000, a last active time of
     * 5000 and now at 5030 give 1030. The count is msgEntity.cnt, which is 1 in both payloads
     * built here.
     */
    public void reportGift(MsgEntity msgEntity) {
        long last = FaceChatApplication.instance.getLastActiveTime();
        long now = System.currentTimeMillis() / 1000;
        String nowString = String.valueOf(FaceChatApplication.instance.getLaunchTime() + now - last);
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put(ApiParams.GIFT_ID, msgEntity.giftId);
        paramsMap.put(ApiParams.USER_ID, userInfo.getUser().get_uid());
        paramsMap.put(ApiParams.DEVICE_ID, DeviceUtils.getDeviceId());
        paramsMap.put(ApiParams.COUNT, String.valueOf(msgEntity.cnt));
        // the receiver, whom the server credits with the tickets
        paramsMap.put("to_uid", peerUser.get_uid());

        String finalParams = RequestSigner.sign(ApiUrls.SEND_GIFT, paramsMap, nowString);
        // Request id 1 is the id that onRequestSuccess handles.
        newRequest().url(finalParams).requestCode(1).build().execute();
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard() {
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputEdit.getWindowToken(),0); //强制隐藏键盘
    }


    /**
     * When GiftStore holds no gifts, it starts a load and returns without showing anything, so the
     * user has to tap again. The pager, dots and buttons are built only on a call that finds
     * giftList null; later calls just show the panel and the overlay.
     */
    private void showGiftPanel() {

        if(GiftStore.getInstance().getGifts() == null || GiftStore.getInstance().getGifts().size() == 0) {
            //去拉去礼物信息
            GiftStore.getInstance().loadGifts(this);
            return;
        }

        if(giftList == null) {


            giftList = GiftStore.getInstance().getOtherGifts();



            giftLayout = findViewById(R.id.gift_layout);
            giftViewPager = (ViewPager)findViewById(R.id.gift_viewpager);
            giftPagerAdapter = new GiftPagerAdapter(giftList);
            giftViewPager.setAdapter(giftPagerAdapter);

            diamondText = (TextView)findViewById(R.id.tv_num_surplus_diamond);
            diamondText.setText(String.valueOf(userInfo.getUser().getDiamond()));



            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.point_container);
            //页数，每页8个礼物
            int pageCount = (giftList.size() - 1)/8 +  1;
            int pointWidth = DensityUtils.dipToPx(IMActivity.this,5);
            int pointMargin = DensityUtils.dipToPx(IMActivity.this,10);
            //每页添加一个点到容器
            for(int i=0;i< pageCount;i++){

                ImageView iv = new ImageView(this);
                iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.gift_point_bg_selector));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointWidth,
                        pointWidth);
                if (i != 0) {
                    // 就不是第0点
                    params.leftMargin = pointMargin;
                }
                //把小点设置给容器
                linearLayout.addView(iv,params);
            }

            // The first dot starts selected to match page 0. pageCount is at least 1, so child 0
            // always exists.
            linearLayout.getChildAt(0).setSelected(true);

            giftViewPager.setOnPageChangeListener(new PageIndicatorListener(this, linearLayout));

            rechargeButton = (TextView)findViewById(R.id.btn_recharge);
            sendGiftButton = (TextView)findViewById(R.id.btn_gift_send);
            rechargeButton.setOnClickListener(this);
            sendGiftButton.setOnClickListener(this);

        }



        giftLayout.setVisibility(View.VISIBLE);
        touchView.setVisibility(View.VISIBLE);
    }

    /**
     * Views are looked up only once, but a flower is drawn on every call, so reopening can show a
     * different one. With no flowers it starts a gift load, shows a toast and leaves the panel
     * hidden. nextInt(len) yields 0 to len-1, for example 0 to 2 for three flowers.
     */
    private void showFlowerPanel() {

        if(flowerLayout == null) {
            flowerLayout = findViewById(R.id.layout_send_flower);
            closeFlowerButton = findViewById(R.id.btn_close_send_flower);
            flowerLogo = (SimpleDraweeView)findViewById(R.id.img_flower_logo);
            flowerName = (TextView)findViewById(R.id.tv_flower_name);
            flowerPrice = (TextView)findViewById(R.id.tv_flower_price);
            sendFlowerButton = (TextView)findViewById(R.id.btn_send_flower);
            sendFlowerButton.setOnClickListener(this);
            closeFlowerButton.setOnClickListener(this);

        }

        //随机获取一朵花
        int len = GiftStore.getInstance().getFlowerGifts().size();
        if(len == 0) {
            //去拉去礼物信息
            GiftStore.getInstance().loadGifts(this);
            ToastUtils.show(this, "获取鲜花失败， 请重试");
           return;
        }
        Random random = new Random();
        int index = random.nextInt(len);
        flowerGift  = GiftStore.getInstance().getFlowerGifts().get(index);
        if(flowerGift.getLogo() != null) {
            flowerLogo.setImageURI(Uri.parse(flowerGift.getLogo()));
        }
        flowerName.setText(flowerGift.getName());
        flowerPrice.setText("x" +String.valueOf(flowerGift.getPrice()));

        flowerLayout.setVisibility(View.VISIBLE);

    }

    /**
     * 发送花消息
     */
    private void sendFlowerMessage() {
        // Sends the flowerGift chosen in the last showFlowerPanel call; the send button receives
        // its listener only in that method. The entity is built first but is filled and sent only
        // when the price is within the balance, and unlike sendGiftMessage it sets no animation
        // type.
        MsgEntity msgEntity  = new MsgEntity();

        //余额不足时提示充值
        if(flowerGift.getPrice() > userInfo.getUser().getDiamond()) {
            ToastUtils.show(this, "您当前余额不足，请充值");
        } else {

            msgEntity.cnt = 1;
            msgEntity.giftLogo = flowerGift.getLogo();
            msgEntity.giftName = flowerGift.getName();
            msgEntity.messageSenderIdKey = userInfo.getUser().get_uid();
            // Type 9 marks a flower. Unlike the gift path, the price is sent too; the id is for the
            // report.
            msgEntity.giftId = flowerGift.getId();
            msgEntity.messageTypeKey = 9;
            msgEntity.nickname = userInfo.getUser().getNickname();
            msgEntity.ticket = flowerGift.getTicket();
            msgEntity.giftPrice = flowerGift.getPrice();
            int needDiamond = flowerGift.getPrice();
            String json = msgEntity.toJson();

            TIMMessage msg = new TIMMessage();
            TIMCustomElem elem = new TIMCustomElem();
            byte[] data = json.getBytes();
            elem.setData(data);
            elem.setDesc(customDesc);

            int elementStatus = msg.addElement(elem);
            if (elementStatus == 1) {
                Toast.makeText(getApplicationContext(), "enter error", Toast.LENGTH_SHORT).show();
                return;
            }
            //发送消息
            conversation.sendMessage(msg, new FlowerSendCallback(this,needDiamond,msgEntity));
        }

    }


    /**
     * Keeps the entity in pendingFlower, then opens OpenFlowerActitivy with the peer's nickname
     * and the flower's name, logo and ticket. The ticket goes as a String because that screen
     * reads it with getStringExtra.
     */
    public void openFlowerActivity(MsgEntity msg) {

        this.pendingFlower = msg;
        Intent i = new Intent(IMActivity.this, OpenFlowerActitivy.class);
        i.putExtra("username",peerUser.getNickname());
        i.putExtra("flowername",pendingFlower.giftName);
        i.putExtra("flowerlog",pendingFlower.giftLogo);
        i.putExtra("flowerticket",String.valueOf(pendingFlower.ticket));
        startActivity(i);
    }

    private MsgEntity pendingFlower;

    @Override
    public void onRequestSuccess(int requestId, String content) {


        super.onRequestSuccess(requestId, content);

        // Only request id 1, the gift report, is handled, and only by logging the response.
        switch (requestId) {
            case 1:
                Logger.e("zhangsan", content);
                break;
        }

    }

    @Override
    public void onRequestError(int requestId, FProtocol.NetDataProtocol.ResponseStatus status,
                                String desc) {
        super.onRequestError(requestId, status, desc);


    }

    /**
     * Splits the gifts into pages of eight. Each page is a GridView with its own GiftAdapter over
     * a subList view of the gifts. instantiateItem returns the inflated page itself as the key,
     * which is why isViewFromObject compares by identity and destroyItem removes the object
     * directly.
     */
    private class GiftPagerAdapter extends PagerAdapter {

        private final int giftsPerPage = 8;

        List<GiftEntity> gifts;

        GiftPagerAdapter(List<GiftEntity> gifts) {
            this.gifts = gifts;
        }

        @Override
        public int getCount() {
            return (gifts.size() - 1) / giftsPerPage +  1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(IMActivity.this, R.layout.av_gift_gridview, null);
            GridView gridView = (GridView) view.findViewById(R.id.gift_grid);
            int from = position * giftsPerPage;
            // to is capped at the list size: with 17 gifts, page 1 covers 8 to 16 and page 2
            // covers 16 to 17, a single gift.
            int to = gifts.size() < (position + 1) * giftsPerPage ? gifts.size() : (position + 1) * giftsPerPage;

            GiftAdapter gridAdapter = new GiftAdapter(IMActivity.this, gifts.subList(from, to));
            gridView.setAdapter(gridAdapter);
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    class GiftAdapter extends BaseListAdapter<GiftEntity> {
        final IMActivity activity = IMActivity.this;

        public GiftAdapter(Context context, List<GiftEntity> list) {
            super(context, list);
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.av_single_gift_layout;
        }

        @Override
        protected void bindItemView(View view, final int position) {
            final GiftEntity giftEntity = getItem(position);
            View viewSingleGift = ViewHolder.get(view, R.id.gift_grid_layout);
            // The highlight follows selectedGift by id, not by position. The else branch resets
            // the background, so a cell last bound to the selected gift loses its highlight.
            if(selectedGift != null && selectedGift.getId().equals(giftEntity.getId())) {
                viewSingleGift.setBackgroundDrawable(IMActivity.this.getResources().getDrawable(R.drawable.av_gift_single_layout_bg_selector));
            } else {
                viewSingleGift.setBackgroundColor(IMActivity.this.getResources().getColor(R.color.full_transparent));
            }

            SimpleDraweeView giftLogo = (SimpleDraweeView) ViewHolder.get(view, R.id.img_gift_logo);
            TextView giftName = (TextView) ViewHolder.get(view, R.id.tv_gift_name);
            TextView giftPrice = (TextView) ViewHolder.get(view, R.id.tv_gift_price);
            // Skipped for a null logo because Uri.parse throws on null.
            if(giftEntity.getLogo() != null) {
                giftLogo.setImageURI(Uri.parse(giftEntity.getLogo()));
            }

            giftName.setText(giftEntity.getName());
            giftPrice.setText(String.valueOf(giftEntity.getPrice()));

            // Each bind attaches a new listener carrying this cell's position and gift.
            view.setOnClickListener(new GiftItemClickListener(this, position, giftEntity));
        }
    }

}
