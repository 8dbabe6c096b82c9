/*
 * Recreates TryQosInfo instances from a Parcel through its protected constructor and allocates
 * typed arrays for Parcelable unmarshalling.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

class TryQosInfoCreator implements Parcelable.Creator<TryQosInfo> {

    @Override
    public TryQosInfo createFromParcel(Parcel source) {
        return new TryQosInfo(source);
    }

    @Override
    public TryQosInfo[] newArray(int size) {
        return new TryQosInfo[size];
    }

}
