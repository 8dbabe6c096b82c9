/*
 * Describes one QoS product: its name and code, total, used and remaining minutes, and base and
 * boosted upload and download rates. It travels as a Parcelable and through Java serialization.
 * The Parcel constructor reads fourteen fields in exactly the order writeToParcel writes them, and
 * both must change together.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class QosInfo implements Parcelable, Serializable {

    /**
     * This version ID differs from the value 1 used by the sibling beans. Changing it makes
     * previously serialized QosInfo objects fail to deserialize.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Constants with the values 1, 2 and 3; none of the methods in this class read them.
     */
    public static final long PROD_TYPE_UP = 1;
    public static final long PROD_TYPE_DOWN = 2;
    public static final long PROD_TYPE_UP_AND_DOWN = 3;

    public String prodName;//套餐
    public String prodCode;

    public long totalMinutes;//总时长
    public long usedMinutes;//已用时长
    public long restMinutes;//剩余时长

    public long upRate;
    public long upQosRate;
    public long downRate;
    public long downQosRate;
    public String isSpeedup;
    public long qosSn;

    public long remainingTime;
    public long prodType;

    /**
     * Starts at -1 rather than the primitive default 0, so an object that never had busiType
     * assigned keeps -1, and the Parcel round trip preserves that value.
     */
    public long busiType = -1;  // 业务类型

    public QosInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.prodName);
        dest.writeString(this.prodCode);
        dest.writeLong(this.totalMinutes);
        dest.writeLong(this.usedMinutes);
        dest.writeLong(this.restMinutes);
        dest.writeLong(this.upRate);
        dest.writeLong(this.upQosRate);
        dest.writeLong(this.downRate);
        dest.writeLong(this.downQosRate);
        dest.writeString(this.isSpeedup);
        dest.writeLong(this.qosSn);
        dest.writeLong(this.remainingTime);
        dest.writeLong(this.prodType);
        // busiType is the last field written, so it must also stay the last field read in the
        // constructor.
        dest.writeLong(this.busiType);
    }

    protected QosInfo(Parcel in) {
        this.prodName = in.readString();
        this.prodCode = in.readString();
        this.totalMinutes = in.readLong();
        this.usedMinutes = in.readLong();
        this.restMinutes = in.readLong();
        this.upRate = in.readLong();
        this.upQosRate = in.readLong();
        this.downRate = in.readLong();
        this.downQosRate = in.readLong();
        this.isSpeedup = in.readString();
        this.qosSn = in.readLong();
        this.remainingTime = in.readLong();
        this.prodType = in.readLong();
        this.busiType = in.readLong();
    }

    public static final Creator<QosInfo> CREATOR = new QosInfoCreator();
}
