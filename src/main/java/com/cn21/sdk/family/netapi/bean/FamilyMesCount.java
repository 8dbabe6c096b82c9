/*
 * Pairs a family id and a remark name with a count, for passing through an Android Parcel or Java
 * serialization. The two Long fields go through writeValue and readValue, which tag each value
 * with its type and keep null, while remarkName is a plain string between them.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FamilyMesCount implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;
	public Long familyId;
	public String remarkName;
	public Long count;

	public FamilyMesCount() {
	}

	/**
	 * Must follow the write order exactly: familyId, then remarkName, then count.
	 */
	public FamilyMesCount(Parcel in) {
		this.familyId = (Long) in.readValue(Long.class.getClassLoader());
		this.remarkName = in.readString();
		this.count = (Long) in.readValue(Long.class.getClassLoader());
	}

	/**
	 * familyId and count are written with writeValue, so either may be null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(this.familyId);
		dest.writeString(this.remarkName);
		dest.writeValue(this.count);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<FamilyMesCount> CREATOR = new Parcelable.Creator<FamilyMesCount>() {
		@Override
		public FamilyMesCount createFromParcel(Parcel source) {
			return new FamilyMesCount(source);
		}

		@Override
		public FamilyMesCount[] newArray(int size) {
			return new FamilyMesCount[size];
		}
	};
}
