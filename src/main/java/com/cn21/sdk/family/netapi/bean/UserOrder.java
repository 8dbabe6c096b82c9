/*
 * Describes one sales order, including its payment URL, amount, channel, status and time range,
 * and passes it between processes as a Parcelable. It does not implement Serializable, unlike most
 * sibling beans. The Parcel constructor reads nine fields in the order writeToParcel writes them,
 * and both must change together.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserOrder implements Parcelable {

    public long saleProdOrderId;
    public String payUrl;
    /**
     * Stored as a whole-number long, so any fractional amount has to be encoded by callers before
     * it reaches this field.
     */
    public long realPayMoney;
    public String saleProdId;
    public String payChannel;
    public long orderStatus;
    public String createTime;
    public String beginTime;
    public String endTime;

    public UserOrder() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.saleProdOrderId);
        dest.writeString(this.payUrl);
        dest.writeLong(this.realPayMoney);
        dest.writeString(this.saleProdId);
        dest.writeString(this.payChannel);
        dest.writeLong(this.orderStatus);
        dest.writeString(this.createTime);
        dest.writeString(this.beginTime);
        dest.writeString(this.endTime);
    }

    protected UserOrder(Parcel in) {
        this.saleProdOrderId = in.readLong();
        this.payUrl = in.readString();
        this.realPayMoney = in.readLong();
        this.saleProdId = in.readString();
        this.payChannel = in.readString();
        this.orderStatus = in.readLong();
        this.createTime = in.readString();
        this.beginTime = in.readString();
        this.endTime = in.readString();
    }

    public static final Creator<UserOrder> CREATOR = new UserOrderCreator();
}
