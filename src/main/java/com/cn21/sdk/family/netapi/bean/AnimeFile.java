/*
 * Carries one file's metadata plus its small and large icon URLs, and can be passed either by Java
 * serialization or inside an Android Parcel. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order, since a parcel holds only raw values. The CREATOR hands each
 * incoming parcel to that constructor.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AnimeFile implements Parcelable, Serializable {
    public long id;
    public long parentId;
    public String name;
    public long size;
    public String md5;
    public String createDate;
    public String lastOpTime;
    public long rev;
    public long animeLabel;
    public long mediaType;
    public Icon icon;

    /**
     * Implements Serializable because AnimeFile is Serializable and keeps an Icon in a field; a
     * field value that is not serializable would make serializing the outer object fail.
     */
    public static class Icon extends Object implements Serializable {
        public String smallUrl;
        public String largeUrl;
    }

    public static final Creator<AnimeFile> CREATOR = new Creator<AnimeFile>() {
        @Override
        public AnimeFile createFromParcel(Parcel source) {
            return new AnimeFile(source);
        }

        @Override
        public AnimeFile[] newArray(int size) {
            return new AnimeFile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.parentId);
        dest.writeString(this.name);
        dest.writeLong(this.size);
        dest.writeString(this.md5);
        dest.writeString(this.createDate);
        dest.writeString(this.lastOpTime);
        dest.writeLong(this.rev);
        // mediaType is written before animeLabel, unlike their declaration order, and the
        // constructor reads them in this same order; changing the order on one side alone would
        // swap the two values.
        dest.writeLong(this.mediaType);
        dest.writeLong(this.animeLabel);
        // Reads through icon, so icon must be set before the object is written.
        dest.writeString(this.icon.smallUrl);
        dest.writeString(this.icon.largeUrl);
    }

    public AnimeFile() {
    }

    protected AnimeFile(Parcel in) {
        this.id = in.readLong();
        this.parentId = in.readLong();
        this.name = in.readString();
        this.size = in.readLong();
        this.md5 = in.readString();
        this.createDate = in.readString();
        this.lastOpTime = in.readString();
        this.rev = in.readLong();
        this.mediaType = in.readLong();
        this.animeLabel = in.readLong();
        // Builds a fresh Icon on every read, so a read object always has a non-null icon even when
        // both URLs come back null.
        this.icon = new Icon();
        this.icon.smallUrl = in.readString();
        this.icon.largeUrl = in.readString();
    }
}
