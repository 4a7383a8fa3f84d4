/*
 * Shows the private-message tab, one row per recent IM conversation, built in two stages.
 * loadRecentConversations resets the shared collections and asks each conversation for recent
 * messages through ConversationMessageCallback. onAllMessagesLoaded continues only when
 * loadedCount equals the conversation count; it then collects each message's peer uid and requests
 * those users' profiles in one signed GET. onRequestSuccess reads peerUids, messages and
 * unreadCounts at the same index, so those lists must line up entry for entry. A message listener
 * is registered in onActivityCreated and removed in onDestroyView.
 */
package com.fc.facechat.message.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.f1llib.log.Logger;
import com.f1llib.requestdata.FProtocol;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.base.ui.BaseFragment;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.data.model_new.UserEntity;
import com.fc.facechat.message.adapter.PMListAdapter;
import com.fc.facechat.message.entity.PMEntity;
import com.fc.facechat.core.base.request.RequestSigner;
import com.lesports.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.lesports.glivesports.widget.footloadinglistview.PullToRefreshBase;
import com.tencent.TIMConversation;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <li/>ClassName: PMFragment
 * <li/>Description: 消息-私信页面
 */
public class PMFragment extends BaseFragment {

    //控件
    private View rootView;

    //列表对象
    List<PMEntity> pmEntities;
    /**
     * Created once with pmEntities as its data. Later loads clear and refill that same list and
     * then only notify the adapter.
     */
    PMListAdapter adapter;

    //列表
    private FootLoadingListView listView;
    private View emptyLayout;
    private TextView emptyHint;

    //日志TAG
    private final String TAG = "PMFragment";

    //获取最近联系人
    private final static int REQUEST_CONVERSATION = 1;
    /**
     * The conversation count taken at the start of a load; onAllMessagesLoaded goes ahead only
     * when loadedCount reaches it.
     */
    private long conversationCount;
    /**
     * Reset to 0 at each load; onAllMessagesLoaded does nothing until it equals conversationCount.
     */
    long loadedCount;

    //获取到的联系人UID列表
    private List<String> peerUids;
  /**
   * One message per entry. onAllMessagesLoaded reads each one's conversation peer, so the order of
   * this list sets the row order.
   */
  List<TIMMessage> messages;

    private final int defaultPageIndex = 1;

    //存储所有uid-user映射关系
    private HashMap<String, UserEntity> userCache;

    //未读消息数
  List<Long> unreadCounts = new ArrayList<>();

    //消息监听器
  private TIMMessageListener messageListener = new NewMessageListener(this);


    @Override
    public String getTitle() {
        return FaceChatApplication.instance.getString(R.string.private_message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                  @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated with a null root, so no container layout params are applied at inflate
            // time.
            rootView = inflater.inflate(R.layout.fragment_message, null);

            //设置列表
            listView = (FootLoadingListView) rootView
                    .findViewById(R.id.listview);
            // The list and adapter are created once together with the view and reused; each later
            // load clears and refills pmEntities.
            pmEntities = new ArrayList<>();
            adapter = new PMListAdapter(getActivity(), pmEntities);
            listView.setAdapter(adapter);
            // Pull gestures stay disabled, and no refresh listener is set in this class.
            listView.setMode(PullToRefreshBase.Mode.DISABLED);

            //设置空界面
            emptyLayout = rootView.findViewById(R.id.empty_layout);
            emptyHint = (TextView) rootView.findViewById(R.id.no_content_hint);

        }
        return rootView;
    }

    /**
     * 获取所有最近的私信列表
     */
    public void loadRecentConversations() {
        //初始化数据
        peerUids = new ArrayList<>();
        // Fresh collections for each load, so entries from an earlier load do not shift the
        // indexes this load pairs up.
        userCache = new HashMap<>();
        messages = new ArrayList<>();
        unreadCounts = new ArrayList<>();

        //获取会话数量
        long total = TIMManager.getInstance().getConversationCount();
        conversationCount = total;
        Logger.e(TAG, "conversation num is " + conversationCount);
        Log.d("PMFragment", "loadRecentContent begin:" + total);

        //重置数据
        pmEntities.clear();
        // pmEntities is emptied here, but the adapter is notified only after the profiles arrive.
        loadedCount = 0;

        //设置空界面
        if (total == 0) {
            listView.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyHint.setText(R.string.im_no_content);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }

        //获取当前用户所有的会话
        for (long i = 0; i < total; ++i) {
            TIMConversation conversation = TIMManager.getInstance().getConversationByIndex(i);
            Log.e(TAG, "loadRecentContent:" + i + ":" + conversation.getType() + ":" + conversation.getUnreadMessageNum());
            long unreadNum = conversation.getUnreadMessageNum();

            // Asks for up to 5 messages per conversation. The callback gets this fragment, the
            // conversation and the unread count read just before the request.
            conversation.getMessage(5, null, new ConversationMessageCallback(this, conversation, unreadNum));
        }

    }

    final void onAllMessagesLoaded() {
        // Returns early until loadedCount equals conversationCount. For example, with 3
        // conversations, calls made at counts 1 and 2 return, and only the call at 3 continues.
        if (loadedCount != conversationCount) {
            return;
        }

        //收集各会话对方的UID
        Logger.e(TAG, "msg_list length is " + messages.size());
        // Each message adds its conversation's peer, so peerUids.get(i) belongs to
        // messages.get(i).
        for (int i = 0; i < messages.size(); ++i) {
            TIMMessage message = messages.get(i);

            //获取当前last_message对应的会话,用于拿到UID
            TIMConversation conversation = message.getConversation();

            //上一条消息的目标用户
            String uid = conversation.getPeer();
            peerUids.add(uid);

        }

        // For example, peers 7 and 9 give "7,9". An empty list gives an empty string, and no
        // request is sent.
        String uids = joinUids(peerUids);
        if (uids.length() == 0)
            return;
        // Launch time plus the seconds since the last active time, the same formula InfoFragment
        // uses; for example, 1000 + (1500 − 1400) = 1100.
        String launchTimestamp = String.valueOf(FaceChatApplication.instance.getLaunchTime()
                + (System.currentTimeMillis() / 1000 - FaceChatApplication.instance.getLastActiveTime()));

        //添加签名参数
        HashMap<String, String> signaturedParams = new HashMap<>();
        // The signed uids value is the same joined string that goes into the URL below.
        signaturedParams.put("guid", DeviceUtils.getGuid());
        signaturedParams.put("uids", uids);
        String signature = RequestSigner.sign("GET", ApiUrls.USER_INFO_URL, signaturedParams, launchTimestamp);

        String baseUrl = String.format(ApiUrls.USER_INFO_URL, uids, DeviceUtils.getGuid(), launchTimestamp, signature);
        newRequest()
                .url(baseUrl)
                .method(FProtocol.HttpMethod.GET)
                .requestCode(REQUEST_CONVERSATION)
                .build()
                .execute();
    }

    private String joinUids(List<String> uids) {
        StringBuilder builder = new StringBuilder();
        // Commas are placed only between entries, so a single uid "7" stays "7".
        for (int i = 0; i < uids.size(); i++) {
            if (i == uids.size() - 1)
                builder.append(uids.get(i));
            else
                builder.append(uids.get(i) + ",");
        }
        return builder.toString();
    }

    private void onNewMessage(TIMMessage msg) {
    }


    @Override
    public void onRequestSuccess(int type, String jsonData) {
        super.onRequestSuccess(type, jsonData);
        switch (type) {
            case REQUEST_CONVERSATION:
                List<UserEntity> userEntities = ApiJsonParser.parseUsers(jsonData);
                // With no users or a null parse, pmEntities stays as it was emptied at load time,
                // and the adapter is not notified.
                if (userEntities == null || userEntities.size() == 0)
                    return;

                for (int i = 0; i < userEntities.size(); i++) {
                    // If a uid appears more than once in the response, the later user overwrites
                    // the earlier one in the cache.
                    userCache.put(userEntities.get(i).get_uid(), userEntities.get(i));
                }

                //填充列表数据
                pmEntities.clear();
                for (int i = 0; i < peerUids.size(); i++) {
                    // One row per peer the server returned a user for; index i selects the peer,
                    // the message and the unread count together.
                    UserEntity user = userCache.get(peerUids.get(i));
                    // Peers with no returned profile are skipped, so there may be fewer rows than
                    // conversations; for example, 3 peers with 2 profiles give 2 rows.
                    if (user == null)
                        continue;
                    PMEntity model = new PMEntity();
                    model.setUserEntity(user);
                    model.setMessage(messages.get(i));
                    model.setNumOfUnReadMessage(unreadCounts.get(i));
                    pmEntities.add(model);
                }
                // The adapter holds pmEntities itself, so this notification is enough to redraw
                // the rows.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onRequestError(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String msg) {
        // Errors go only to the base class; this class does not retry.
        super.onRequestError(requestCode, status, msg);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so listView, emptyLayout and pmEntities already exist when the
        // first load uses them.
        super.onActivityCreated(savedInstanceState);
        // The listener added here is removed in onDestroyView(), keeping registration balanced.
        loadRecentConversations();
        TIMManager.getInstance().addMessageListener(messageListener);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Adding a view that still has a parent throws IllegalStateException, so the cached view
        // is detached before onCreateView can return it again.
        if (rootView != null && rootView.getParent() != null)
            ((ViewGroup) rootView.getParent()).removeView(rootView);

        //移除消息监听
        TIMManager.getInstance().removeMessageListener(messageListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
