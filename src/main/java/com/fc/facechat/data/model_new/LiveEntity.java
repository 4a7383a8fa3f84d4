/*
 * Holds the data returned on entering a room: the room, the current user and the members list,
 * bound by SerializedName to room, user and room_member.
 */
package com.fc.facechat.data.model_new;

import com.fc.facechat.core.base.a.BaseEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 进房间之后返回的数据
 */
public class LiveEntity extends BaseEntity implements Serializable {

    /**
     * Pinned so that Java serialization of this entity stays compatible when fields change.
     * Serializing it also writes room, user and every member, so those types must be serializable
     * too.
     */
    private static final long serialVersionUID = -2196249441306872136L;
    @SerializedName("room")
    private RoomEntity room;
    @SerializedName("user")
    private UserEntity user;
    @SerializedName("room_member")
    private ArrayList<UserEntity> roomMembers;

    public RoomEntity getRoom() {
        return room;
    }

    public void setRoom(RoomEntity room) {
        this.room = room;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public ArrayList<UserEntity> getRoomMembers() {
        return roomMembers;
    }

    public void setRoomMembers(ArrayList<UserEntity> roomMembers) {
        this.roomMembers = roomMembers;
    }
}
