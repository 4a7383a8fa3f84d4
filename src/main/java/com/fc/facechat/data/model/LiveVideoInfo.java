/*
 * Holds one live broadcast or recorded replay as listed by the old server. The id, title, counts,
 * user and share link are fixed at construction. The record fields, cover path and cached head
 * bitmap are set later by whatever code loads them. The user getters read through UserInfo's
 * nested user, so they need a non-null userInfo that holds a user.
 */
package com.fc.facechat.data.model;

import android.graphics.Bitmap;

import com.fc.facechat.data.model_new.UserInfo;

/**
 * A live or replay row of the old live server.
 */
public class LiveVideoInfo {
    private final int programId;
    private final String liveTitle;
    private final int viewerCount;
    private final int praiseCount;
    private final UserInfo userInfo;
    private final String shareUrl;
    private final String groupId;
    private String recordId;
    private String recordTime;
    private String coverpath;
    /**
     * The bitmap stays in memory with its row, so a list of these rows keeps every decoded avatar
     * until the rows are dropped.
     */
    private Bitmap userHeadImage;

    /**
     * The drawable is accepted as the fetcher passes it; nothing reads it.
     */
    public LiveVideoInfo(int programId, String subject, int defaultHeadRes, int viewerCount, int praiseCount,
                         UserInfo userInfo, String groupId, String shareUrl) {
        this.programId = programId;
        this.liveTitle = subject;
        this.viewerCount = viewerCount;
        this.praiseCount = praiseCount;
        this.userInfo = userInfo;
        this.shareUrl = shareUrl;
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getUserPhone() {
        // Despite the method's name, this returns the user's uid, the same way MemberInfo's
        // userPhone does.
        return userInfo.getUser().get_uid();
    }

    public String getUserName() {
        return userInfo.getUser().getNickname();
    }

    public String getHeadImagePath() {
        return userInfo.getUser().getLogo();
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public int getProgrammId() {
        return programId;
    }

    public int getLiveViewerCount() {
        return viewerCount;
    }

    public int getLivePraiseCount() {
        return praiseCount;
    }

    public String getmShareUrl() {
        return shareUrl;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getCoverpath() {
        return coverpath;
    }

    public void setCoverpath(String coverpath) {
        this.coverpath = coverpath;
    }

    public Bitmap getUserHeadImage() {
        return userHeadImage;
    }

    public void setUserHeadImage(Bitmap userHeadImage) {
        this.userHeadImage = userHeadImage;
    }
}
