/*
 * Handles incoming message batches for the PMFragment conversation list. For each message it looks
 * for a row in fragment.pmEntities with the same peer, replaces that row's message and bumps its
 * unread count. The count is not bumped when the peer is the chat currently open
 * (GlobalStore.openChatPeerId). The adapter is refreshed once per batch. If any message had no
 * matching row, the whole recent-conversation list is reloaded rather than a row being added here.
 */
package com.fc.facechat.message.ui;

import com.fc.facechat.GlobalStore;
import com.fc.facechat.message.entity.PMEntity;
import com.f1llib.log.Logger;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;

class NewMessageListener implements TIMMessageListener {

    final PMFragment fragment;

    NewMessageListener(PMFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        Logger.e("PMFragment", "list size is " + list.size());
        boolean newConversation = false;
        for (int i = 0; i < list.size(); i++) {
            TIMMessage timMessage = list.get(i);
            Logger.e("PMFragment", "row count is " + fragment.pmEntities.size());
            boolean peerExist = false;
            // Matched against the rows shown; a peer without a row yet counts as a new conversation.
            for (int j = 0; j < fragment.pmEntities.size(); j++) {

                if (fragment.pmEntities.get(j).getMessage().getConversation().getPeer().equals(timMessage.getConversation().getPeer())) {
                    fragment.pmEntities.get(j).setMessage(timMessage);
                    // Messages from the currently open chat update the preview but add nothing to
                    // the unread badge.
                    if (!timMessage.getConversation().getPeer().equals(GlobalStore.openChatPeerId)) {
                        fragment.pmEntities.get(j).setNumOfUnReadMessage(fragment.pmEntities.get(j).getNumOfUnReadMessage() + 1);
                    }
                    peerExist = true;
                    break;
                }
            }

            if (!peerExist) newConversation = true;
        }
        Logger.e("PMFragment", Thread.currentThread().getName());
        fragment.adapter.notifyDataSetChanged();

        if (newConversation) {
            // A single reload covers every unmatched peer in the batch, however many there were.
            fragment.loadRecentConversations();
        }

        return false;
    }

}
