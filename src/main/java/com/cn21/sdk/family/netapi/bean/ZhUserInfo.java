/*
 * Holds one user's id, account and nick names and three icon URLs, and lets Android pass it
 * between components through a Parcel or Java serialization.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ZhUserInfo implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;
    public Long userId;
    public String userName;
    public String nickName;  //昵称
    public String userIconUrl;   //头像
    public String userIconUrl2;
    public String userIconUrl3;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the parcel format: the Parcel constructor reads the same six values in
     * the same order, so adding or reordering a field means changing both together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // userId is written with writeValue, so it may be null.
        dest.writeValue(userId);
        dest.writeString(userName);
        dest.writeString(nickName);
        dest.writeString(userIconUrl);
        dest.writeString(userIconUrl2);
        dest.writeString(userIconUrl3);
    }

    public ZhUserInfo(){};

    public ZhUserInfo(Parcel in) {
        // readValue gives back the boxed Long or null, matching writeValue.
        userId = (Long) in.readValue(Long.class.getClassLoader());
        userName = in.readString();
        nickName = in.readString();
        userIconUrl = in.readString();
        userIconUrl2 = in.readString();
        userIconUrl3 = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<ZhUserInfo> CREATOR = new Creator<ZhUserInfo>() {

        @Override
        public ZhUserInfo createFromParcel(Parcel source) {
            return new ZhUserInfo(source);
        }

        @Override
        public ZhUserInfo[] newArray(int size) {
            return new ZhUserInfo[size];
        }
    };
}
