/*
 * Holds one entry of a room's contribution ranking: the contributing user and that user's ticket
 * count, which ContributeRankAdapter reads to draw the row.
 */
package com.fc.facechat.live.entity;

import com.fc.facechat.core.base.a.BaseEntity;
import com.fc.facechat.data.model_new.UserEntity;

public class RoomContributeEntity extends BaseEntity {
    private int room_contribute_ticket;

    private UserEntity user;

    public int getRoom_contribute_ticket() {
        return room_contribute_ticket;
    }

    public void setRoom_contribute_ticket(int room_contribute_ticket) {
        this.room_contribute_ticket = room_contribute_ticket;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }
}
