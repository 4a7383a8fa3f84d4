/*
 * Holds a contribution leaderboard: a list of RankUser entries, each with profile details, a
 * contribution value and a rank. RankUser declares no SerializedName, so its JSON keys must match
 * the camelCase field names such as userId, unlike the snake_case keys used by AppInitialEntity.
 */
package com.fc.facechat.data.model_new;

import com.fc.facechat.core.base.a.BaseEntity;

import java.util.List;

/**
 * Description: 贡献值排行榜
 */
public class ContributionRankEntity extends BaseEntity {

    /**
     * Null when the users key is absent and empty when the server sends [].
     */
    private List<RankUser> users;

    public List<RankUser> getUsers() {
        return users;
    }

    public void setUsers(List<RankUser> users) {
        this.users = users;
    }

    /**
     * Static nested, so an entry needs no enclosing ContributionRankEntity instance. The list
     * order is the order of the JSON array; rank is read as given and is not derived from position
     * or contribution.
     */
    public static class RankUser {
        private String userId;      //用户id
        private String nickname;    //昵称
        private String avatar;      //头像
        private String gender;      //性别
        /**
         * contribution, age and rank are ints, so an absent key leaves 0, which cannot be told
         * apart from a real zero.
         */
        private int contribution;   //贡献
        private String remark;    //备注
        private int age;            //年龄
        private int rank;           //排名
        private String address;   //地址
        private String signature;   //签名
        /**
         * No annotation, so its key is simply tag.
         */
        private String tag;
        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public int getContribution() {
            return contribution;
        }

        public void setContribution(int contribution) {
            this.contribution = contribution;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

}
