/*
 * Holds one package's number, name, price, space, a reference value and a type, and can be passed
 * through an Android Parcel or by Java serialization. Five longs and one string are written, with
 * the name second, and the Parcel constructor reads them back in that order.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EnjoyPackBean implements Parcelable, Serializable {
	private static final long serialVersionUID = 1L;
	public long enjoyNo;
	public String enjoyName;
	public long price;
	public long space;
	public long referVal;
	public long type;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(enjoyNo);
		dest.writeString(enjoyName);
		dest.writeLong(price);
		dest.writeLong(space);
		dest.writeLong(referVal);
		dest.writeLong(type);
	}

	/**
	 * Used by createTypedArrayList in EnjoyPackStatusInfo to rebuild each element of its list.
	 */
	public static final Parcelable.Creator<EnjoyPackBean> CREATOR = new Creator<EnjoyPackBean>() {

		public EnjoyPackBean createFromParcel(Parcel source) {
			return new EnjoyPackBean(source);
		}

		public EnjoyPackBean[] newArray(int size) {
			return new EnjoyPackBean[size];
		}
	};

	protected EnjoyPackBean(Parcel in) {
		this.enjoyNo = in.readLong();
		this.enjoyName = in.readString();
		this.price = in.readLong();
		this.space = in.readLong();
		this.referVal = in.readLong();
		this.type = in.readLong();
	}

	public EnjoyPackBean() {
	}
}
