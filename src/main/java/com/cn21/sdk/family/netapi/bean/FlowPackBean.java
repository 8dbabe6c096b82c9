/*
 * Describes one flow package by number, name, price and flow amount, for passing through an
 * Android Parcel or Java serialization. The name string sits second among three longs, and the
 * Parcel constructor reads each value from the same position.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FlowPackBean implements Parcelable, Serializable{

	public long flowNo;
	public String flowName;
	public long price;
	public long flow;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.flowNo);
		dest.writeString(this.flowName);
		dest.writeLong(this.price);
		dest.writeLong(this.flow);
	}

	public static final Parcelable.Creator<FlowPackBean> CREATOR = new Creator<FlowPackBean>() {
		@Override
		public FlowPackBean createFromParcel(Parcel source) {
			return new FlowPackBean(source);
		}

		@Override
		public FlowPackBean[] newArray(int size) {
			return new FlowPackBean[size];
		}
	};

	public FlowPackBean() {
	}

	protected FlowPackBean(Parcel in) {
		this.flowNo = in.readLong();
		this.flowName = in.readString();
		this.price = in.readLong();
		this.flow = in.readLong();
	}
}
