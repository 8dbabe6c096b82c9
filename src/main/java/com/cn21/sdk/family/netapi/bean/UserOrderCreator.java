/*
 * Recreates UserOrder instances from a Parcel through its protected constructor and allocates
 * typed arrays for Parcelable unmarshalling.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

class UserOrderCreator implements Parcelable.Creator<UserOrder> {

    @Override
    public UserOrder createFromParcel(Parcel source) {
        return new UserOrder(source);
    }

    @Override
    public UserOrder[] newArray(int size) {
        return new UserOrder[size];
    }

}
