/*
 * Carries the result of a login: user ids and names, type and status, region ids, an access token
 * with its expiry, a message and result code, and display names and icon URLs. It can be passed
 * between components through an Android Parcel or by Java serialization. writeToParcel and the
 * Parcel constructor handle the same fields by position, mixing strings, ints and two nullable
 * Longs, and CREATOR routes each parcel to that constructor. Adding a field means adding it at the
 * same position on both sides.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LoginInfo implements Parcelable, Serializable {

    /**
     * Kept at 1 so that compatible class changes still deserialize earlier streams; changing it
     * makes previously serialized objects unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A boxed Long, so it may hold null, and that null survives parceling.
     */
    public Long userId;
    public String userName;
    public String zhUserName;
    public String pUserId;
    public String productUid;
    /**
     * userType, status and result are the only int fields and go through writeInt and readInt.
     */
    public int userType;
    public int status;
    public String aliasName;
    public String provinceId;
    public String cityId;
    public String e189AccessToken;
    public Long expiresIn;
    public String msg;
    public int result;
    public String loginNum;
    public String nickName;
    public String mobileName;
    public String userIconUrl; // 头像图片
    public String userIconUrl2;
    public String userIconUrl3;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes twenty values in declaration order. userId and expiresIn are boxed Longs written with
     * writeValue, so either may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.zhUserName);
        dest.writeString(this.pUserId);
        dest.writeString(this.productUid);
        dest.writeInt(this.userType);
        dest.writeInt(this.status);
        dest.writeString(this.aliasName);
        dest.writeString(this.provinceId);
        dest.writeString(this.cityId);
        dest.writeString(this.e189AccessToken);
        dest.writeValue(this.expiresIn);
        dest.writeString(this.msg);
        dest.writeInt(this.result);
        dest.writeString(this.loginNum);
        dest.writeString(this.nickName);
        dest.writeString(this.mobileName);
        dest.writeString(this.userIconUrl);
        dest.writeString(this.userIconUrl2);
        dest.writeString(this.userIconUrl3);
    }


    public static final Parcelable.Creator<LoginInfo> CREATOR = new Parcelable.Creator<LoginInfo>() {
        public LoginInfo createFromParcel(Parcel source) {
            return new LoginInfo(source);
        }

        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };

    /**
     * Must read the twenty values in exactly the order writeToParcel writes them, since the parcel
     * carries no field names. userId and expiresIn keep a null from the sending side.
     */
    public LoginInfo(Parcel source) {
        this.userId = (Long) source.readValue(Long.class.getClassLoader());
        this.userName = source.readString();
        this.zhUserName = source.readString();
        this.pUserId = source.readString();
        this.productUid = source.readString();
        this.userType = source.readInt();
        this.status = source.readInt();
        this.aliasName = source.readString();
        this.provinceId = source.readString();
        this.cityId = source.readString();
        this.e189AccessToken = source.readString();
        this.expiresIn = (Long) source.readValue(Long.class.getClassLoader());
        this.msg = source.readString();
        this.result = source.readInt();
        this.loginNum = source.readString();
        this.nickName = source.readString();
        this.mobileName = source.readString();
        this.userIconUrl = source.readString();
        this.userIconUrl2 = source.readString();
        this.userIconUrl3 = source.readString();
    }

    /**
     * Leaves userId and expiresIn null and the int fields at 0 until they are set.
     */
    public LoginInfo() {
    }
}
