package com.fc.facechat.message.entity;

import com.fc.facechat.data.model_new.UserEntity;

/**
 * One follow notice: who followed, whether I follow back (JSON true/false) and when (epoch
 * seconds).
 */
public class InfoEntity {
    private UserEntity user;
    private boolean is_followed;
    private long followed_at;

    public UserEntity getUser() {
        return user;
    }

    public boolean is_followed() {
        return is_followed;
    }

    public void setIs_followed(boolean is_followed) {
        this.is_followed = is_followed;
    }

    public long getFollowed_at() {
        return followed_at;
    }
}
