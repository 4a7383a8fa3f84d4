/*
 * Models a broadcast push message: a title and content to show, an int type, and host, room and
 * chat ids, each bound to its snake_case key with SerializedName.
 */
package com.fc.facechat.data.model_new;

import com.fc.facechat.core.base.a.BaseEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Description:广播push的实体
 */
public class PushEntity extends BaseEntity {

    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    /**
     * An int, so a push without a type key leaves 0.
     */
    @SerializedName("type")
    private int type;
    /**
     * The three ids stay Strings, so they are passed along as sent with no numeric parsing.
     */
    @SerializedName("host_id")
    private String hostId;
    @SerializedName("room_id")
    private String roomId;
    @SerializedName("chat_id")
    private String chatId;

    /**
     * Explicit no-arg constructor, so the object can be created empty and then filled by Gson or
     * through the setters.
     */
    public PushEntity() {

    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getHostId() {
        return hostId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getChatId() {
        return chatId;
    }
}
