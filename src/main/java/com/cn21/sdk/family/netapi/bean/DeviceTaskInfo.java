/*
 * Records one device task: its task and file ids, file name and size, an int status and a save
 * path. It can cross process boundaries in a Parcel, where the Parcel constructor mirrors
 * writeToParcel field by field, or go through Java serialization.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DeviceTaskInfo implements Parcelable,Serializable {

	public long taskId;
	public long fileId;
	public String fileName;
	public long fileSize;
	public int status;
	public String savePath;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.taskId);
		dest.writeLong(this.fileId);
		dest.writeString(this.fileName);
		dest.writeLong(this.fileSize);
		dest.writeInt(this.status);
		dest.writeString(this.savePath);
	}

	public static final Creator<DeviceTaskInfo> CREATOR = new Creator<DeviceTaskInfo>() {
		@Override
		public DeviceTaskInfo createFromParcel(Parcel source) {
			return new DeviceTaskInfo(source);
		}

		@Override
		public DeviceTaskInfo[] newArray(int size) {
			return new DeviceTaskInfo[size];
		}
	};

	public DeviceTaskInfo() {
		super();
	}

	DeviceTaskInfo(Parcel in) {
		this.taskId = in.readLong();
		this.fileId = in.readLong();
		this.fileName = in.readString();
		this.fileSize = in.readLong();
		// status is the only int field. Reading it with readLong would misalign every value after
		// it.
		this.status = in.readInt();
		this.savePath = in.readString();
	}
}
