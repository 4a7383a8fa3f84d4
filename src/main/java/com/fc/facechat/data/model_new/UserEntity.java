/*
 * Holds one user's profile and account figures behind plain getters and setters, and travels
 * between components either as a Parcelable, through writeToParcel and UserEntityCreator, or as a
 * Serializable. writeToParcel and UserEntityCreator.readUserEntity must list the same fields in
 * the same order with the same types, because a Parcel carries no field names. The gender string
 * drives isMan and setSexIsMan, and the follow state is a "1"/"0" string read through FollowEnum.
 * clone returns a shallow copy.
 */
package com.fc.facechat.data.model_new;

import android.os.Parcel;
import android.os.Parcelable;

import com.fc.facechat.core.base.a.BaseEntity;

import java.io.Serializable;
import java.util.Date;

public class UserEntity extends BaseEntity
        implements Parcelable, Serializable, Cloneable {
    /**
     * Pins the Java serialization stream version; without it the JVM derives one from the class
     * shape, and any field change would make earlier serialized copies fail to deserialize.
     */
    private static final long serialVersionUID = 2073468697488615844L;

    /**
     * Android looks up this public static CREATOR field to rebuild the object, and it reads fields
     * in the order writeToParcel writes them.
     */
    public static final Creator<UserEntity> CREATOR = new UserEntityCreator();
    long diamond;
    String logo;
    String logo_big;
    long ticket;
    String nickname;
    String uid;
    long contribute_experience;
    long identity;
    String desc;
    long contribute_ticket;
    String area;
    String level_desc;
    String gender;
    Date created_at;
    long experience;
    String _uid;
    String cost;
    String total_ticket;
    // "1"：已关注；"0"：未关注
    String is_followed;
    //关注数
    String followee_count;
    //被关注数
    String follower_count;
    //房间封面图
    String poster;

    /**
     * Separate from isMan(), which reads gender; this field goes through the parcel as an int, 1
     * for true and 0 for false, and setSexIsMan leaves it unchanged.
     */
    boolean isMan;

    /**
     * is_admin and is_block_speak are not written by writeToParcel, so an entity rebuilt from a
     * parcel has both at 0.
     */
    private int is_admin;
    private int is_block_speak;

    /**
     * Maps follow state to the strings kept in is_followed: FOLLOW is "1" and UNFOLLOW is "0".
     */
    public enum FollowEnum {
        FOLLOW("1"), UNFOLLOW("0");
        String value;

        FollowEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Object.clone copies field by field, so the copy shares its String and Date objects with this
     * one, and changing created_at's time through either changes both. Since the class implements
     * Cloneable the catch branch is not expected to run; if it did, null would be returned.
     */
    @Override
    public Object clone() {
        UserEntity user = null;
        try {
            user = (UserEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return user;
    }

    public String getFolloweeCount() {
        return followee_count;
    }

    public void setFolloweeCount(String followee_count) {
        this.followee_count = followee_count;
    }

    public String getFollowerCount() {
        return follower_count;
    }

    public void setFollowerCount(String follower_count) {
        this.follower_count = follower_count;
    }

    public String getTotal_ticket() {
        return total_ticket;
    }

    public void setTotal_ticket(String total_ticket) {
        this.total_ticket = total_ticket;
    }

    /**
     * The constant is the receiver of equals, so a null is_followed gives false instead of
     * throwing; only the exact string "1" gives true, and "0" or "true" give false.
     */
    public boolean isFollowed() {
        //false  :未关注   true：已关注；
        return FollowEnum.FOLLOW.value.equals(is_followed);
    }

    public void setIsFollowed(String isFollowed) {
        this.is_followed = isFollowed;
    }

    public long getDiamond() {
        return diamond;
    }

    public void setDiamond(long diamond) {
        this.diamond = diamond;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public long getTicket() {
        return ticket;
    }

    public void setTicket(long ticket) {
        this.ticket = ticket;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getContribute_experience() {
        return contribute_experience;
    }

    public void setContribute_experience(long contribute_experience) {
        this.contribute_experience = contribute_experience;
    }

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getContribute_ticket() {
        return contribute_ticket;
    }

    public void setContribute_ticket(long contribute_ticket) {
        this.contribute_ticket = contribute_ticket;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLevel_desc() {
        return level_desc;
    }

    public void setLevel_desc(String level_desc) {
        this.level_desc = level_desc;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public long getExperience() {
        return experience;
    }

    public void setExperience(long experience) {
        this.experience = experience;
    }

    public String get_uid() {
        return _uid;
    }

    public void set_uid(String _uid) {
        this._uid = _uid;
    }

    /**
     * True only when gender is exactly "男"; null or any other value, "女" included, gives false,
     * and the isMan field is not read.
     */
    public boolean isMan() {
        return "男".equals(gender);
    }

    /**
     * Writes gender rather than the isMan field, picking one of the two strings isMan()
     * recognizes, so isMan() then returns the argument.
     */
    public void setSexIsMan(boolean isMan) {
        this.gender = isMan ? "男" : "女";
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public int getIs_block_speak() {
        return is_block_speak;
    }

    public void setIs_block_speak(int is_block_speak) {
        this.is_block_speak = is_block_speak;
    }

    public String getLogo_big() {
        return logo_big;
    }

    public void setLogo_big(String logo_big) {
        this.logo_big = logo_big;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the parcel format: readUserEntity must read the same sequence, longs with
     * readLong and strings with readString. For example, inserting a writeString before experience
     * would make readLong consume string data and shift every later field. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(diamond);
        dest.writeString(uid);
        dest.writeString(poster);
        dest.writeString(cost);
        dest.writeString(logo);
        dest.writeString(logo_big);
        dest.writeLong(ticket);
        dest.writeString(nickname);
        dest.writeLong(contribute_experience);
        dest.writeLong(identity);
        dest.writeString(desc);
        dest.writeLong(contribute_ticket);
        dest.writeString(area);
        dest.writeString(level_desc);
        dest.writeString(gender);
        // Sent as the epoch milliseconds in text, so the instant comes back whole. Null stays null.
        dest.writeString(created_at == null ? null : String.valueOf(created_at.getTime()));
        dest.writeLong(experience);
        dest.writeString(_uid);
        dest.writeString(is_followed);
        dest.writeString(total_ticket);
        dest.writeString(followee_count);
        dest.writeString(follower_count);
        dest.writeInt(isMan ? 1 : 0);
    }
}
