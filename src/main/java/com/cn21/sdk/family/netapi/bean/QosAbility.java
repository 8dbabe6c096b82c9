/*
 * Carries a user's QoS account and order state, with one nested QosInfo, across process boundaries
 * as a Parcelable and through Java serialization. writeToParcel and the Parcel constructor must
 * list the fields in the same order, or every value after a mismatch is read into the wrong field.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class QosAbility implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public long userId;
    public long isExistSpeedOrder;
    public long saleProdOrderId;//订单号

    public long isExistTryOrder;
    public String orderedDialAccount;//已订购宽带帐号
    public String currentDialAccount;

    public long dialAreaType;
    public long leftSpeedTryNum;
    public long speedTryContractId;

    public long dialOrderStatus;
    public long dialAbilityStatus;
    public QosInfo qosInfo;

    public QosAbility() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.userId);
        dest.writeLong(this.isExistSpeedOrder);
        dest.writeLong(this.saleProdOrderId);
        dest.writeLong(this.isExistTryOrder);
        dest.writeString(this.orderedDialAccount);
        dest.writeString(this.currentDialAccount);
        dest.writeLong(this.dialAreaType);

        dest.writeLong(this.leftSpeedTryNum);
        dest.writeLong(this.speedTryContractId);
        dest.writeLong(this.dialOrderStatus);

        dest.writeLong(this.dialAbilityStatus);
        // The nested QosInfo is written with its own writeToParcel, and a null qosInfo is written
        // as a null marker, so it comes back as null.
        dest.writeParcelable(this.qosInfo, flags);
    }

    protected QosAbility(Parcel in) {
        this.userId = in.readLong();
        this.isExistSpeedOrder = in.readLong();
        this.saleProdOrderId = in.readLong();
        this.isExistTryOrder = in.readLong();
        this.orderedDialAccount = in.readString();
        this.currentDialAccount = in.readString();
        this.dialAreaType = in.readLong();
        this.leftSpeedTryNum = in.readLong();

        this.speedTryContractId = in.readLong();
        this.dialOrderStatus = in.readLong();
        this.dialAbilityStatus = in.readLong();
        // QosInfo's class loader is passed so that the nested object's CREATOR can be found when
        // unmarshalling.
        this.qosInfo = in.readParcelable(QosInfo.class.getClassLoader());
    }

    public static final Creator<QosAbility> CREATOR = new QosAbilityCreator();

}
