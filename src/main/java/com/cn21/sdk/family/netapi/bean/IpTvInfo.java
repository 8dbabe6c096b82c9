package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Token data with boxed Long expiry values and a timestamp.
 */
public class IpTvInfo implements Parcelable,Serializable {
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
     * writeLong unboxes atExpiresIn, rfExpiresIn and timeStamp; any of them being null throws
     * NullPointerException, so all three must be set before parcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.e189AccessToken);
        dest.writeLong(this.atExpiresIn);
        dest.writeString(this.refreshToken);
        dest.writeLong(this.rfExpiresIn);
        dest.writeLong(this.timeStamp);
    }

    /**
     * Reads back in write order; after unparcelling the three Long fields are always non-null.
     */
    public IpTvInfo(Parcel in) {
        this.e189AccessToken = in.readString();
        this.atExpiresIn = in.readLong();
        this.refreshToken = in.readString();
        this.rfExpiresIn = in.readLong();
        this.timeStamp = in.readLong();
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

    public IpTvInfo() {
    }
}
