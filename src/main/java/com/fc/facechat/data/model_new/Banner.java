/*
 * Describes one carousel or KV ad item; SerializedName binds each camelCase field to its
 * snake_case JSON key, for example adv_info to advInfo.
 */
package com.fc.facechat.data.model_new;

import com.fc.facechat.core.base.a.BaseEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 轮播图或者KV.
 */

public class Banner extends BaseEntity {

    @SerializedName("adv_info")
    private String advInfo;
    @SerializedName("image")
    private String image;
    /**
     * An int, so a missing adv_type leaves 0; seq, by contrast, stays text as sent.
     */
    @SerializedName("adv_type")
    private int advType;
    @SerializedName("seq")
    private String seq;


    public String getAdvInfo() {
        return advInfo;
    }

    public void setAdvInfo(String advInfo) {
        this.advInfo = advInfo;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getAdvType() {
        return advType;
    }

    public void setAdvType(int advType) {
        this.advType = advType;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }
}
