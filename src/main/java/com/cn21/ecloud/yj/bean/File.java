/*
 * Cloud file record that can pass between Android components as a Parcel or be serialized. The
 * parcel constructor and writeToParcel must handle the fields in the same order and with the same
 * types, and CREATOR rebuilds instances from that stream. The two URL helpers choose among four
 * image sizes, one starting from the smallest and the other from the largest.
 */
package com.cn21.ecloud.yj.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

//文件
public class File implements Parcelable, Serializable
{
    private static final long serialVersionUID = 1L;
    public boolean checked;

    public long id;										//文件ID
    public String userId;
    public long folderId;
    public String name;
    public String path;									//对应保存完整的云路径
    public long size;										//文件大小
    public String md5;
    public String createDate;
    public String lastOpTime;
    
    public String smallUrl;// 小图
    public String mediumUrl;// 中图
    public String largeUrl;// 大图
    public String sixHundredMax;//600像素大图
    public String sourceUrl;
    public String locationname;
    
    public String rev;
    public int favoriteLabel;//1 已收藏  0 未收藏
    public int type;	// 除相册图片外， 均为1  通讯录备份   2短信备份
    public long animeLabel;			//动画标识，作为原图大图的缩略图存在
    
    public int orientation;

    //视频信息
    public String mediaAttrJson;
    /**
     * Starts empty so callers can add entries without a null check. The parcel constructor
     * replaces it with a fresh list before reading into it.
     */
    public ArrayList<MediaAttr> mediaAttr = new ArrayList<>();
    public class MediaAttr implements Serializable{
        public String streamKind;
        public String name;
        public String value;
    }

    public File()
    {}
    
    public String getAvailableThumbnailUrl()
    {
        // Returns the first non-empty URL among small, medium and large. sixHundredMax is returned
        // unchecked, so the result can be null or empty when all four are unset.
        if (!TextUtils.isEmpty(smallUrl)) return smallUrl;
        if (!TextUtils.isEmpty(mediumUrl)) return mediumUrl;
        if (!TextUtils.isEmpty(largeUrl)) return largeUrl;
        return sixHundredMax;
    }

    public String getAvailableBigPicUrl() {
        // Same fallback in reverse size order, ending with smallUrl, which is returned unchecked.
        if (!TextUtils.isEmpty(sixHundredMax)) return sixHundredMax;
        if (!TextUtils.isEmpty(largeUrl)) return largeUrl;
        if (!TextUtils.isEmpty(mediumUrl)) return mediumUrl;
        return smallUrl;
    }

    protected File(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them. A new field must go at the
        // same position in both methods, or every later value is read misaligned.
        id = in.readLong();
        userId = in.readString();
        folderId = in.readLong();
        name = in.readString();
        path = in.readString();
        size = in.readLong();
        md5 = in.readString();
        createDate = in.readString();
        lastOpTime = in.readString();
        smallUrl = in.readString();
        mediumUrl = in.readString();
        largeUrl = in.readString();
        sixHundredMax = in.readString();
        rev = in.readString();
        favoriteLabel = in.readInt();
        orientation = in.readInt();
        locationname=in.readString();
        // The checked flag is stored as one byte: 1 for true, 0 for false.
        checked = in.readByte() != 0;
        type=in.readInt();
        animeLabel = in.readLong();
        mediaAttr = new ArrayList<>();
        // Reads into the fresh list using MediaAttr's class loader, so its entries can be
        // resolved.
        in.readList(mediaAttr,MediaAttr.class.getClassLoader());
        mediaAttrJson = in.readString();
    }

    public int describeContents() {
        // Returns zero because the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(userId);
        dest.writeLong(folderId);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeString(md5);
        dest.writeString(createDate);
        dest.writeString(lastOpTime);
        dest.writeString(smallUrl);
        dest.writeString(mediumUrl);
        dest.writeString(largeUrl);
        dest.writeString(sixHundredMax);
        dest.writeString(rev);
        dest.writeInt(favoriteLabel);
        dest.writeInt(orientation);
        dest.writeString(locationname);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeInt(type);
        dest.writeLong(animeLabel);
        // writeList stores each MediaAttr as a Serializable value, since MediaAttr is Serializable
        // but not Parcelable.
        dest.writeList(mediaAttr);
        dest.writeString(mediaAttrJson);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<File> CREATOR = new Parcelable.Creator<File>() {
        @Override
        public File createFromParcel(Parcel in) {
            return new File(in);
        }

        @Override
        public File[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new File[size];
        }
    };
}
