/*
 * Builds TopUpPackageEntity objects when Android unpacks a Parcel: createFromParcel hands the
 * Parcel to the entity's Parcel constructor, and newArray returns a typed array of the requested
 * size.
 */
package com.fc.facechat.data.model_new;

import android.os.Parcel;
import android.os.Parcelable;

final class TopUpPackageEntityCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newPackageArray(size);
    }

    public TopUpPackageEntity fromParcel(Parcel in) {
        return new TopUpPackageEntity(in);
    }

    public TopUpPackageEntity[] newPackageArray(int size) {
        return new TopUpPackageEntity[size];
    }
}
