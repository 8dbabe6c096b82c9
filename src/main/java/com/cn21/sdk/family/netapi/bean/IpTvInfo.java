/*
 * Holds an access token and a refresh token, each with a Long expiry, plus a Long timestamp. It
 * can be passed through an Android Parcel or by Java serialization. Strings go through writeString
 * and the three Longs through writeValue, and the constructor reads them in the same interleaved
 * order: string, Long, string, Long, Long.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class IpTvInfo implements Parcelable,Serializable {
    /**
     * Pins the serialization version, so serialized data stays readable as long as this id is
     * kept.
     */
    private static final long serialVersionUID = 1L;
    public String e189AccessToken;
    public Long atExpiresIn;
    public String refreshToken;
    public Long rfExpiresIn;
    public Long timeStamp;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * atExpiresIn, rfExpiresIn and timeStamp are written with writeValue, so any may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.e189AccessToken);
        dest.writeValue(this.atExpiresIn);
        dest.writeString(this.refreshToken);
        dest.writeValue(this.rfExpiresIn);
        dest.writeValue(this.timeStamp);
    }

    /**
     * Reads back in write order; a null Long field stays null.
     */
    public IpTvInfo(Parcel in) {
        this.e189AccessToken = in.readString();
        this.atExpiresIn = (Long) in.readValue(Long.class.getClassLoader());
        this.refreshToken = in.readString();
        this.rfExpiresIn = (Long) in.readValue(Long.class.getClassLoader());
        this.timeStamp = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<IpTvInfo> CREATOR = new Parcelable.Creator<IpTvInfo>() {
        @Override
        public IpTvInfo createFromParcel(Parcel source) {
            return new IpTvInfo(source);
        }

        @Override
        public IpTvInfo[] newArray(int size) {
            return new IpTvInfo[size];
        }
    };

    /**
     * Leaves every field null for the caller to fill in.
     */
    public IpTvInfo() {
    }
}
