/*
 * Wraps one UserInfo so it can be passed around as a holder; the constructor stores it and getUser
 * returns that same reference.
 */
package com.fc.facechat.data.holder;

import com.fc.facechat.data.model_new.UserInfo;

public class DataHolders {
    /**
     * 包装用户信息的holder
     **/
    public static class UserInfoHolder {
        private UserInfo user;

        public UserInfoHolder(UserInfo user) {
            this.user = user;
        }

        public UserInfo getUser() {
            return user;
        }
    }
}
