/*
 * Pairs a broadband number and a status with a list of EnjoyPackBean entries, for passing through
 * an Android Parcel or Java serialization. The list is written as a typed list, each element by
 * its own writeToParcel, and is rebuilt through EnjoyPackBean.CREATOR.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class EnjoyPackStatusInfo implements Parcelable,Serializable {
	private static final long serialVersionUID = 1L;
	public String broadbandNumber;
	public long status;
	public ArrayList<EnjoyPackBean> enjoyPackList;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(broadbandNumber);
		dest.writeLong(status);
		// A null list is written as a marker and read back as null rather than as an empty list.
		dest.writeTypedList(enjoyPackList);
	}

	public static final Parcelable.Creator<EnjoyPackStatusInfo> CREATOR = new Creator<EnjoyPackStatusInfo>() {

		public EnjoyPackStatusInfo createFromParcel(Parcel source) {
			return new EnjoyPackStatusInfo(source);
		}

		public EnjoyPackStatusInfo[] newArray(int size) {
			return new EnjoyPackStatusInfo[size];
		}
	};

	public EnjoyPackStatusInfo() {
	}

	protected EnjoyPackStatusInfo(Parcel in) {
		this.broadbandNumber = in.readString();
		this.status = in.readLong();
		this.enjoyPackList = in.createTypedArrayList(EnjoyPackBean.CREATOR);
	}
}
