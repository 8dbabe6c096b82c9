/*
 * Pairs a sale-order ID with an optional nested QosInfo for Parcelable and Serializable transport.
 * The order ID is written first and the nested object second, and the constructor reads them back
 * in that order.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TryQosInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public long saleProdOrderId;
    public QosInfo qosInfo;

    public TryQosInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.saleProdOrderId);
        dest.writeParcelable(this.qosInfo, flags);
    }

    protected TryQosInfo(Parcel in) {
        this.saleProdOrderId = in.readLong();
        // QosInfo's class loader lets the nested CREATOR be found; a null qosInfo written earlier
        // comes back as null.
        this.qosInfo = in.readParcelable(QosInfo.class.getClassLoader());
    }

    public static final Creator<TryQosInfo> CREATOR = new TryQosInfoCreator();
}
