/*
 * Holds one chat message as the chat screen displays it: the Tencent IM message with one of its
 * elements, the sending user, conversation type, time, whether the current user sent it, delivery
 * status and, for gift or flower messages, the gift data plus a ChatType tag. Most fields are
 * public and also have plain getters and setters.
 */
package com.fc.facechat.im.entity;

import com.fc.facechat.core.base.a.BaseEntity;
import com.fc.facechat.data.model_new.UserEntity;
import com.fc.facechat.live.gift.enity.GiftEntity;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

public class IMChatEntity extends BaseEntity {


    /**
     * Kind of content a row carries; a GIFT or FLOWER row also needs giftEntity filled.
     */
    public static enum ChatType{
        TEXT,GIFT,FLOWER
    }
    public int imType = 0;
    public UserEntity userEntity;
    public TIMConversationType type;
    public long time;
    public boolean isSelf;
    public TIMMessageStatus status;
    public TIMMessage message;
    /**
     * Unlike the other fields, elem is private and can be reached only through getElem and
     * setElem.
     */
    private TIMElem elem;
    //用来存储礼物信息 或者 花
    public GiftEntity giftEntity;
    /**
     * giftEntity and chatType have no accessors and are read and written as public fields.
     */
    public ChatType chatType;


    public UserEntity getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public TIMConversationType getType() {
        return type;
    }

    public void setType(TIMConversationType type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public TIMMessageStatus getStatus() {
        return status;
    }

    public void setStatus(TIMMessageStatus status) {
        this.status = status;
    }

    public TIMMessage getMessage() {
        return message;
    }

    public void setMessage(TIMMessage message) {
        this.message = message;
    }

    public TIMElem getElem() {
        return elem;
    }

    public void setElem(TIMElem elem) {
        this.elem = elem;
    }




}
