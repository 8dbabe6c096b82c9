/*
 * Recreates QosAbilityList instances from a Parcel through its protected constructor and allocates
 * typed arrays for Parcelable unmarshalling.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

class QosAbilityListCreator implements Parcelable.Creator<QosAbilityList> {

    @Override
    public QosAbilityList createFromParcel(Parcel source) {
        return new QosAbilityList(source);
    }

    @Override
    public QosAbilityList[] newArray(int size) {
        return new QosAbilityList[size];
    }

}
