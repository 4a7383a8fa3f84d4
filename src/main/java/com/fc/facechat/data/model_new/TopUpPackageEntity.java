/*
 * One package in the recharge list, with a price, a store product id, diamon and free_diamon
 * counts and a description. It is Parcelable so it can travel between Android components, and
 * writeToParcel and the Parcel constructor must stay in step.
 */
package com.fc.facechat.data.model_new;

import android.os.Parcel;
import android.os.Parcelable;

import com.fc.facechat.core.base.a.BaseEntity;

/**
 * Description:充值列表的单个item实体
 */

public class TopUpPackageEntity extends BaseEntity implements Parcelable {

    private int money;      //RMB
    private String apple_product_id;    //苹果商品ID
    private String diamon;  //钻
    private String free_diamon; //免费钻
    private String desc;    //描述

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getApple_product_id() {
        return apple_product_id;
    }

    public void setApple_product_id(String apple_product_id) {
        this.apple_product_id = apple_product_id;
    }

    public String getDiamon() {
        return diamon;
    }

    public void setDiamon(String diamon) {
        this.diamon = diamon;
    }

    public String getFree_diamon() {
        return free_diamon;
    }

    public void setFree_diamon(String free_diamon) {
        this.free_diamon = free_diamon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes money first, then the four strings in declaration order. The Parcel constructor
        // reads in exactly this order, so adding, removing or reordering a field here needs the
        // same change there, or values land in the wrong fields.
        dest.writeInt(money);
        dest.writeString(apple_product_id);
        dest.writeString(diamon);
        dest.writeString(free_diamon);
        dest.writeString(desc);
    }

    public TopUpPackageEntity() {

    }

    protected TopUpPackageEntity(Parcel in) {
        money = in.readInt();
        apple_product_id = in.readString();
        diamon = in.readString();
        free_diamon = in.readString();
        desc = in.readString();
    }

    /**
     * Android looks up a static field named CREATOR to rebuild Parcelables, so the name must stay
     * as is.
     */
    public static final Parcelable.Creator<TopUpPackageEntity> CREATOR = new TopUpPackageEntityCreator();
}
