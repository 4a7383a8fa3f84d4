/*
 * Receives the result of loading one conversation's messages and records it on the owning
 * PMFragment. Every path, success or error, increments fragment.loadedCount and then calls
 * fragment.onAllMessagesLoaded, so the fragment can count completions across several conversations
 * loaded in parallel. On success, the first non-deleted message is appended to fragment.messages,
 * and the unread count given at construction is appended to fragment.unreadCounts. System
 * conversations, group conversations and empty results are deleted through TIMManager instead.
 */
package com.fc.facechat.message.ui;

import android.util.Log;

import com.f1llib.log.Logger;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMValueCallBack;

import java.util.List;

class ConversationMessageCallback implements TIMValueCallBack {

    final long unreadCount;
    final TIMConversation conversation;
    final PMFragment fragment;

    ConversationMessageCallback(PMFragment fragment, TIMConversation conversation, long unreadCount) {
        this.fragment = fragment;
        this.conversation = conversation;
        this.unreadCount = unreadCount;
    }

    @Override
    public void onSuccess(Object object) {
        // The SDK result arrives as Object and is cast unchecked; a non-list value would throw
        // ClassCastException here.
        handleMessages((List<TIMMessage>) object);
    }

    @Override
    public void onError(int code, String desc) {

        Log.e("PMFragment", "get msgs failed");
        // A failed load still counts as finished, so the fragment's completion count moves past
        // this conversation.
        fragment.loadedCount++;
        fragment.onAllMessagesLoaded();
    }

    public void handleMessages(List<TIMMessage> list) {

        fragment.loadedCount++;
        if (list.size() >= 1) {
            // first message that has not been deleted, or null if there is none
            TIMMessage message = null;
            for (TIMMessage m : list) {
                if (m.status() != TIMMessageStatus.HasDeleted) {
                    message = m;
                    break;
                }
            }

            // System and group conversations are deleted even when a usable message was found, and
            // nothing is added to the fragment's lists.
            if (conversation.getType() == TIMConversationType.System) {
                TIMManager.getInstance().deleteConversation(conversation.getType(), conversation.getPeer());
                Logger.e("PMFragment", "System Message");

                fragment.onAllMessagesLoaded();
                return;
            }
            if (conversation.getType() == TIMConversationType.Group) {
                TIMManager.getInstance().deleteConversation(conversation.getType(), conversation.getPeer());

                Logger.e("PMFragment", "GroupMessage Message");
                fragment.onAllMessagesLoaded();
                return;
            }
            // message is null when every entry has status HasDeleted, and that null is appended as
            // is.
            fragment.messages.add(message);
            // Appended right after the message, so index i of messages and unreadCounts refers to
            // the same conversation.
            fragment.unreadCounts.add(unreadCount);
            fragment.onAllMessagesLoaded();

        } else {
            Logger.e("PMFragment", "useless Message");
            TIMManager.getInstance().deleteConversation(conversation.getType(), conversation.getPeer());
            fragment.onAllMessagesLoaded();
        }


    }
}
