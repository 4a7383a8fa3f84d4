/*
 * Serializable holder for a third-party login: the token in user_key, the openid and the platform
 * source code, saved through FaceChatApplication and read back for auto-login.
 */
package com.fc.facechat.personal.login;

import com.fc.facechat.core.base.a.BaseEntity;

import java.io.Serializable;

public class ThirdUserAccount extends BaseEntity implements Serializable {

    /**
     * A fixed ID keeps previously serialized accounts readable after compatible class changes.
     */
    private static final long serialVersionUID = 1748287779555308421L;

    public String user_key;
    public String openid;
    public String source;


    @Override
    public String toString() {
        return "ThirdUserAccount{" +
                ", user_key='" + user_key + '\'' +
                ", openid='" + openid + '\'' +
                ", source='" + source + '\'' +
                '}';
    }
}
