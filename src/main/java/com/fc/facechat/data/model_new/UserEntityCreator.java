/*
 * Rebuilds UserEntity objects from a Parcel for Android: createFromParcel and newArray delegate to
 * typed helpers, and readUserEntity fills a new entity field by field in exactly the order
 * UserEntity.writeToParcel writes them.
 */
package com.fc.facechat.data.model_new;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

final class UserEntityCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readUserEntity(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newUserEntityArray(size);
    }

    /**
     * Fields this method does not read keep their Java defaults, so is_admin and is_block_speak
     * come back as 0.
     */
    public UserEntity readUserEntity(Parcel in) {
        UserEntity user = new UserEntity();
        user.diamond = in.readLong();
        user.uid = in.readString();
        user.poster = in.readString();
        user.cost = in.readString();
        user.logo = in.readString();
        user.logo_big = in.readString();
        user.ticket = in.readLong();
        user.nickname = in.readString();
        user.contribute_experience = in.readLong();
        user.identity = in.readLong();
        user.desc = in.readString();
        user.contribute_ticket = in.readLong();
        user.area = in.readString();
        user.level_desc = in.readString();
        user.gender = in.readString();
        String createdAt = in.readString();
        // A date written as null comes back as null. Otherwise the epoch milliseconds are read
        // back.
        user.created_at = createdAt == null ? null : new Date(Long.parseLong(createdAt));
        user.experience = in.readLong();
        user._uid = in.readString();
        user.is_followed = in.readString();
        user.total_ticket = in.readString();
        user.followee_count = in.readString();
        user.follower_count = in.readString();
        // isMan was written as 1 or 0; any other int reads as false.
        user.isMan = in.readInt() == 1;
        return user;
    }

    public UserEntity[] newUserEntityArray(int size) {
        return new UserEntity[size];
    }
}
