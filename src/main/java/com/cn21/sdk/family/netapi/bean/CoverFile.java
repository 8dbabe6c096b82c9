/*
 * Describes a cover entry with its ids, time type, timestamps and image URLs, and can be passed by
 * Java serialization or through an Android Parcel. Three longs are written first, then four
 * strings. The Parcel constructor reads them back in that exact order.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CoverFile implements Parcelable, Serializable {

    // 封面ID
    public long coverId;
    public long phFileId;
    public long timeType;
    // shootTime
    public String shootTime;
    // createTime
    public String createTime;
    // 小图Url
    public String smallUrl;
    // 大图Url
    public String largeUrl;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(coverId);
        dest.writeLong(phFileId);
        dest.writeLong(timeType);
        dest.writeString(shootTime);
        dest.writeString(createTime);
        dest.writeString(smallUrl);
        dest.writeString(largeUrl);
    }

    public static final Parcelable.Creator<CoverFile> CREATOR = new Parcelable.Creator<CoverFile>() {
        public CoverFile createFromParcel(Parcel source) {
            return new CoverFile(source);
        }

        public CoverFile[] newArray(int size) {
            return new CoverFile[size];
        }
    };

    /**
     * Package-private, so outside this package a parcel becomes a CoverFile only through CREATOR.
     * A string written as null is read back as null.
     */
    CoverFile(Parcel source) {
        coverId = source.readLong();
        phFileId = source.readLong();
        timeType = source.readLong();
        shootTime = source.readString();
        createTime = source.readString();
        smallUrl = source.readString();
        largeUrl = source.readString();
    }

    public CoverFile() {
    }
}
