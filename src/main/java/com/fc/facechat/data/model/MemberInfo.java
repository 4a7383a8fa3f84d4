package com.fc.facechat.data.model;

/**
 * A room member as the old live server lists it (userphone is the user id).
 */
public class MemberInfo {
    private final String userPhone;
    private final String userName;
    private final String headImagePath;

    public MemberInfo(String userPhone, String userName, String headImagePath) {
        this.userPhone = userPhone;
        this.userName = userName;
        this.headImagePath = headImagePath;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getHeadImagePath() {
        return headImagePath;
    }
}
