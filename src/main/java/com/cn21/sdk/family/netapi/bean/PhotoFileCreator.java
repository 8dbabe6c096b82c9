/*
 * Rebuilds PhotoFile objects from a Parcel through its protected constructor and allocates typed
 * arrays for Parcelable unmarshalling.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

class PhotoFileCreator implements Parcelable.Creator<PhotoFile> {

    @Override
    public PhotoFile createFromParcel(Parcel source) {
        return new PhotoFile(source);
    }

    @Override
    public PhotoFile[] newArray(int size) {
        return new PhotoFile[size];
    }

}
