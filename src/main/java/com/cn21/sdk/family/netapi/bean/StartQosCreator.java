/*
 * Recreates StartQos instances from a Parcel through its protected constructor and allocates typed
 * arrays for Parcelable unmarshalling.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

class StartQosCreator implements Parcelable.Creator<StartQos> {

    @Override
    public StartQos createFromParcel(Parcel source) {
        return new StartQos(source);
    }

    @Override
    public StartQos[] newArray(int size) {
        return new StartQos[size];
    }

}
