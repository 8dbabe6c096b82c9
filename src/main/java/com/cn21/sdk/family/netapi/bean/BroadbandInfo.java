/*
 * Describes one broadband account: its mobile, number, state, rate, package numbers, region and
 * order. It can be passed between components through an Android Parcel or by Java serialization.
 * The Parcel constructor reads fields in the same order writeToParcel writes them, and the CREATOR
 * routes incoming parcels to that constructor.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BroadbandInfo implements Parcelable, Serializable {
    /**
     * Pins the serialization version, so serialized data stays readable as long as this id is
     * kept.
     */
    private static final long serialVersionUID = 1L;
    public String mobile;
    public String broadbandNumber;
    public String state;
    public long rate;
    public int enjoyNo;
    public int flowNo;
    public String province;
    public String city;
    public long broadbandOrder;

    public static final Parcelable.Creator<BroadbandInfo> CREATOR = new Parcelable.Creator<BroadbandInfo>() {
        public BroadbandInfo createFromParcel(Parcel source) {
            return new BroadbandInfo(source);
        }

        public BroadbandInfo[] newArray(int size) {
            return new BroadbandInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Writes nine values: the mobile string, strings and longs for number, state and rate, ints for the two package
     * numbers, then region strings and order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mobile);
        dest.writeString(broadbandNumber);
        dest.writeString(state);
        dest.writeLong(rate);
        dest.writeInt(enjoyNo);
        dest.writeInt(flowNo);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeLong(broadbandOrder);
    }

    /**
     * Package-private, so outside this package a parcel becomes a BroadbandInfo only through
     * CREATOR. Any field added to writeToParcel needs a matching read at the same position here.
     */
    BroadbandInfo(Parcel source) {
        mobile = source.readString();
        broadbandNumber = source.readString();//宽带号码
        state = source.readString();
        rate = source.readLong();//速率
        enjoyNo = source.readInt();
        flowNo = source.readInt();//流量包编号
        province = source.readString();    //省份
        city = source.readString();//城市
        broadbandOrder = source.readLong();
    }

    public BroadbandInfo() {
    }
}
