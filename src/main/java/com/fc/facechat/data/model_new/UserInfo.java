/*
 * Wraps a UserEntity with extra per-user values: sig, a creator flag, a praise count and is_new.
 * getUser creates an empty UserEntity on first access, so it and isMan never return or use a null
 * user.
 */
package com.fc.facechat.data.model_new;

import com.fc.facechat.core.base.a.BaseEntity;

public class UserInfo extends BaseEntity {
    private UserEntity user;
    // 签名
    private String sig;
    // 是否创建房间的身份
    private Boolean mIsCreater = false;
    // 点赞数目
    private int mPraiseCount;

    private boolean is_new;

    /**
     * Gson uses this one, so mIsCreater starts false instead of null.
     */
    public UserInfo() {
    }

    /**
     * Creates the UserEntity and stores the argument in its _uid field, not uid.
     */
    public UserInfo(String uid) {
        if (user == null) {
            user = new UserEntity();
        }
        user.set_uid(uid);
    }

    public UserInfo(String uid, String name, String logo) {
        this(uid);
        user.setNickname(name);
        user.setLogo(logo);
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public UserEntity getUser() {
        if (user == null) {
            user = new UserEntity();
        }
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    /**
     * toString returns the lowercase word each constant was built with, "success" or "fail".
     */
    public enum LoginResult {
        SUCCESSS("success"), FAIL("fail");

        private LoginResult(String result) {
            this.result = result;
        }

        private String result;

        @Override
        public String toString() {
            return result;
        }
    }

    public boolean isIs_new() {
        return is_new;
    }

    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }

    public Boolean isCreater() {
        return mIsCreater;
    }

    public void setIsCreater(Boolean isCreater) {
        this.mIsCreater = isCreater;
    }

    public void setPraiseCount(int praiseCount) {
        this.mPraiseCount = praiseCount;
    }

    public int getPraiseCount() {
        return this.mPraiseCount;
    }

    public boolean isMan() {
        return "男".equals(getUser().getGender());
    }

}
