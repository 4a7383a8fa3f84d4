package com.fc.facechat.message.ui;

import com.fc.facechat.GlobalStore;
import com.fc.facechat.message.entity.PMEntity;
import com.f1llib.utils.Logger;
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
            Logger.e("PMFragment", "msg_list size is " + fragment.messages.size());
            boolean peerExist = false;
            for (int j = 0; j < fragment.messages.size(); j++) {

                if (fragment.messages.get(j).getConversation().getPeer().equals(timMessage.getConversation().getPeer())) {
                    fragment.messages.set(j, timMessage);
                    fragment.pmEntities.get(j).setMessage(fragment.messages.get(j));
                    if (!timMessage.getConversation().getPeer().equals(GlobalStore.sharedString)) {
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
            fragment.loadRecentConversations();
        }

        return false;
    }

}
