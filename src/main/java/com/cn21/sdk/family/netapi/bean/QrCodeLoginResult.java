/*
 * Holds the access token and expiry returned by a QR-code login and passes both strings through a
 * Parcel or Java serialization. Unlike the sibling beans, its Parcel constructor is public. It
 * reads the token before the expiry, matching the order of writeToParcel.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class QrCodeLoginResult implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public String e189AccessToken;
    /**
     * Kept as a String, not a number, so it is passed through unparsed.
     */
    public String expiresIn;//过期时间

    public QrCodeLoginResult() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.e189AccessToken);
        dest.writeString(this.expiresIn);
    }
    public static final Creator<QrCodeLoginResult> CREATOR = new QrCodeLoginResultCreator();

    public QrCodeLoginResult(Parcel in) {
        this.e189AccessToken = in.readString();
        this.expiresIn = in.readString();
    }
}
