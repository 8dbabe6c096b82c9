/*
 * Carries the figures for one started QoS session: serial number, product code, minute counters
 * and base and boosted rates. It travels as a Parcelable and through Java serialization. Its
 * Parcel field order differs from QosInfo's, with qosSn first and the boosted rates before the
 * base ones. A parcel written by one class therefore cannot be read by the other.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StartQos implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public long qosSn;
    public String prodCode;
    public long totalMinutes;
    public long usedMinutes;
    public long restMinutes;
    public long remainingTime;
    public long upQosRate;
    public long downQosRate;
    public long upRate;
    public long downRate;

    public StartQos() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value below must be read back in the constructor at the same position; the nine
        // long reads and one string read line up one to one.
        dest.writeLong(this.qosSn);
        dest.writeString(this.prodCode);
        dest.writeLong(this.totalMinutes);
        dest.writeLong(this.usedMinutes);
        dest.writeLong(this.restMinutes);
        dest.writeLong(this.remainingTime);
        dest.writeLong(this.upQosRate);
        dest.writeLong(this.downQosRate);
        dest.writeLong(this.upRate);
        dest.writeLong(this.downRate);
    }

    protected StartQos(Parcel in) {
        this.qosSn = in.readLong();
        this.prodCode = in.readString();
        this.totalMinutes = in.readLong();
        this.usedMinutes = in.readLong();
        this.restMinutes = in.readLong();
        this.remainingTime = in.readLong();
        this.upQosRate = in.readLong();
        this.downQosRate = in.readLong();
        this.upRate = in.readLong();
        this.downRate = in.readLong();
    }

    public static final Creator<StartQos> CREATOR = new StartQosCreator();
}
