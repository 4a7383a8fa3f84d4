package com.fc.facechat.im.ui;

import android.util.Log;
import android.view.View;

import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.im.entity.IMChatEntity;
import com.f1llib.log.Logger;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMValueCallBack;

import java.util.List;

/**
 * Receives a fetched page of messages for the activity and rebuilds its chat list from it. Success
 * and error both reset loadingMore.
 */
class MessageListCallback implements TIMValueCallBack {
    final IMActivity activity;

    MessageListCallback(IMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        handleMessages((List)o);
    }

    @Override
    public void onError(int code, String desc) {
        Logger.e(activity.tag, "get message failed " + code + desc);
        activity.loadingMore = false;
    }

    public void handleMessages(List<TIMMessage> list) {
        Log.d(activity.tag, "getMessage success:" + list.size() + "|" + activity.messageCount + "|mIsLoading:" + activity.loadingMore);

        // Only a non-empty page marks the conversation read.
        if (list.size() > 0) {
            //将此会话的消息全部标记为已读
            activity.conversation.setReadMessage();
        }

        // After the first load, a page shorter than messageCount means no older messages remain.
        // On the first load hasMore is left unchanged.
        if (!activity.initialLoad && list.size() < activity.messageCount) {
            activity.hasMore = false;
        }

        // The list is rebuilt from this page rather than appended to.
        activity.messages.clear();
        // oldest first (the page is newest first), so the stable sort keeps same-second messages in order
        for (int i = list.size() - 1; i >= 0; --i) {
            final TIMMessage message = list.get(i);
            // Each non-null element becomes its own row, so a message with three elements yields
            // three entries. Deleted messages yield none.
            for (int j = 0; j < message.getElementCount(); ++j) {
                if (message.getElement(j) != null && message.status() != TIMMessageStatus.HasDeleted) {
                    IMChatEntity entity = new IMChatEntity();
                    entity.setMessage(message);
                    entity.setElem(message.getElement(j));
                    entity.setIsSelf(message.isSelf());
                    entity.setTime(message.timestamp());
                    entity.setType(message.getConversation().getType());
                    entity.setStatus(message.status());
                    if (message.isSelf()) {
                        entity.setUserEntity(FaceChatApplication.instance.getUserInfo().getUser());
                    } else {
                        entity.setUserEntity(activity.peerUser);
                    }
                    activity.messages.add(entity);
                }
            }
        }

        activity.sortMessages(activity.messages);
        activity.chatAdapter.notifyDataSetChanged();
        activity.chatListView.setVisibility(View.VISIBLE);
        if (activity.chatListView.getCount() > 1) {
            // Paging older messages keeps the first row in view. Otherwise the list jumps to the
            // newest row at the bottom.
            if (activity.loadingMore) {
                activity.chatListView.setSelection(0);
            } else {
                activity.chatListView.setSelection(activity.chatListView.getCount() - 1);
            }
        }
        activity.loadingMore = false;
    }
}
