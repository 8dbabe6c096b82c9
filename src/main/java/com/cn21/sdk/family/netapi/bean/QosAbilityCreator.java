/*
 * Recreates QosAbility instances from a Parcel through its protected constructor and supplies
 * typed arrays for Parcelable unmarshalling.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

class QosAbilityCreator implements Parcelable.Creator<QosAbility> {

    @Override
    public QosAbility createFromParcel(Parcel source) {
        return new QosAbility(source);
    }

    @Override
    public QosAbility[] newArray(int size) {
        return new QosAbility[size];
    }

}
