/*
 * Plain holder for one row of the private-message list: the peer's user, the last TIM message and
 * how many messages are unread. Each value is set and read through its own accessor, with no
 * checks.
 */
package com.fc.facechat.message.entity;

import com.fc.facechat.data.model_new.UserEntity;
import com.tencent.TIMMessage;

/**
 * One row of the private-message list: the peer, the last message and the unread count.
 */
public class PMEntity {
    private UserEntity userEntity;
    private TIMMessage message;
    /**
     * A long count; the setter stores whatever value it is given.
     */
    private long numOfUnReadMessage;

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public TIMMessage getMessage() {
        return message;
    }

    public void setMessage(TIMMessage message) {
        this.message = message;
    }

    public long getNumOfUnReadMessage() {
        return numOfUnReadMessage;
    }

    public void setNumOfUnReadMessage(long numOfUnReadMessage) {
        this.numOfUnReadMessage = numOfUnReadMessage;
    }
}
