/*
 * Recreates QrCodeLoginResult instances from a Parcel through its constructor and allocates typed
 * arrays for Parcelable unmarshalling.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

class QrCodeLoginResultCreator implements Parcelable.Creator<QrCodeLoginResult> {

    @Override
    public QrCodeLoginResult createFromParcel(Parcel source) {
        return new QrCodeLoginResult(source);
    }

    @Override
    public QrCodeLoginResult[] newArray(int size) {
        return new QrCodeLoginResult[size];
    }
}
