/*
 * Describes one family member: user and role ids, remark name, account, creation time and portrait
 * URL. writeToParcel writes two longs and then four strings, the Parcel constructor reads them in
 * the same order, and CREATOR connects the two. Java serialization is the other way to pass it.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FamilyMember implements Parcelable,Serializable {

    public long userId;
    public long userRole;
    public String remarkName;
    public String account;
    public String createTime;
    public String headPortraitUrl;

    /**
     * Public, but it only works on a parcel positioned at data written by writeToParcel.
     */
    public FamilyMember(Parcel in) {
    	this.userId=in.readLong();
    	this.userRole=in.readLong();
    	this.remarkName=in.readString();
    	this.account=in.readString();
    	this.createTime=in.readString();
    	this.headPortraitUrl=in.readString();
	}


	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.userId);
		dest.writeLong(this.userRole);
		dest.writeString(this.remarkName);
		dest.writeString(this.account);
		dest.writeString(this.createTime);
		dest.writeString(this.headPortraitUrl);
	}

	public static final Creator<FamilyMember> CREATOR = new Creator<FamilyMember>() {
		public FamilyMember createFromParcel(Parcel source) {
			return new FamilyMember(source);
		}

		public FamilyMember[] newArray(int size) {
			return new FamilyMember[size];
		}
	};

    public FamilyMember() {
    }
}
