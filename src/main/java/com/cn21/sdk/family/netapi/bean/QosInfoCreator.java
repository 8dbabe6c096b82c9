/*
 * Recreates QosInfo instances from a Parcel through its protected constructor and allocates typed
 * arrays for Parcelable unmarshalling.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

class QosInfoCreator implements Parcelable.Creator<QosInfo> {

    @Override
    public QosInfo createFromParcel(Parcel source) {
        return new QosInfo(source);
    }

    @Override
    public QosInfo[] newArray(int size) {
        return new QosInfo[size];
    }

}
