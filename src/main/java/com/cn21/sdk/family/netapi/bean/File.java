/*
 * Carries full metadata for one stored file, from ids, path and size through timestamps, media
 * flags, and download and image URLs. It can be passed through an Android Parcel or by Java
 * serialization. writeToParcel and the Parcel constructor handle seventeen fields in one fixed
 * order of longs, strings and ints, and each side must keep that order, since a parcel stores no
 * names.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class File implements Parcelable, Serializable{
	public long id;
	public long parentFolderId;
	public String path;
	public String name;
	public long size;
	public String md5;
	public String createDate;
	public String lastOpTime;
	public long rev;
	public int mediaType;
	public int favoriteLabel;
	public int orientation;
	public String fileDownloadUrl;
	public String smallUrl;
	public String largeUrl;
	public String shootTime; // 文件被拍摄的时间，即拍照时间，拍视频时间
	/**
	 * Defaults to -1 until set. A parcel round trip keeps whatever value it holds, including -1.
	 */
	public long fileType = -1;
	public Long animeLabel;

	public static final Parcelable.Creator<File> CREATOR = new Parcelable.Creator<File>() {
		public File createFromParcel(Parcel source) {
			return new File(source);
		}

		public File[] newArray(int size) {
			return new File[size];
		}
	};

	public File() {
		super();
	}

	protected File(Parcel in) {
		this.id = in.readLong();
		this.parentFolderId = in.readLong();
		this.path = in.readString();
		this.name = in.readString();
		this.size = in.readLong();
		this.md5 = in.readString();
		this.createDate = in.readString();
		this.lastOpTime = in.readString();
		this.rev = in.readLong();
		// The three int fields are read with readInt to match writeInt on the writing side;
		// reading a long here would shift every later value.
		this.mediaType = in.readInt();
		this.favoriteLabel = in.readInt();
		this.orientation = in.readInt();
		this.fileDownloadUrl = in.readString();
		this.smallUrl = in.readString();
		this.largeUrl = in.readString();
		this.shootTime = in.readString();
		this.fileType = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.id);
		dest.writeLong(this.parentFolderId);
		dest.writeString(this.path);
		dest.writeString(this.name);
		dest.writeLong(this.size);
		dest.writeString(this.md5);
		dest.writeString(this.createDate);
		dest.writeString(this.lastOpTime);
		dest.writeLong(this.rev);
		dest.writeInt(this.mediaType);
		dest.writeInt(this.favoriteLabel);
		dest.writeInt(this.orientation);
		dest.writeString(this.fileDownloadUrl);
		dest.writeString(this.smallUrl);
		dest.writeString(this.largeUrl);
		dest.writeString(this.shootTime);
		dest.writeLong(this.fileType);
	}

}
