package com.fc.facechat.data.model_new;

import java.io.Serializable;

/**
 * The "room" part of a live reply. Serializable because LiveEntity travels in Intents.
 */
public class RoomEntity implements Serializable {
    // digits: the AV room number
    private String id;
    // IM group id of the room
    private String chat_id;
    private String title;
    private int member_count;
    // int, so the "praisenum" extra keeps the int type its reader expects
    private int love_count;
    private long ticket;
    private String rtmp_url;
    private String hls_url;

    public String getId() {
        return id;
    }

    public String getChatId() {
        return chat_id;
    }

    public String getTitle() {
        return title;
    }

    public int getMemberCount() {
        return member_count;
    }

    public int getLoveCount() {
        return love_count;
    }

    public void setLoveCount(long loveCount) {
        this.love_count = (int) loveCount;
    }

    public long getTicket() {
        return ticket;
    }

    public void setTicket(long ticket) {
        this.ticket = ticket;
    }

    public void setRtmp_url(String rtmp_url) {
        this.rtmp_url = rtmp_url;
    }

    public void setHls_url(String hls_url) {
        this.hls_url = hls_url;
    }
}
