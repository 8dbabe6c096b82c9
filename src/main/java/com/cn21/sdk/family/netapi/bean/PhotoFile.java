/*
 * Holds one photo's metadata and converts it for transport and display. Instances cross process
 * boundaries through the Parcelable methods, whose write and read order must match field for
 * field. They can also be copied in place from another instance. The static helpers turn photo
 * lists into File lists or into ID string lists, and use isValid to drop entries whose ID was
 * never set.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoFile implements Parcelable, Serializable {

    public long phFileId;// 文件Id

    public String name;// 文件名

    public String md5;// 文件md5

    public long size;// 文件大小

    public int favoriteLabel;// 喜爱标签

    public int orientation;// 方向

    public String shootTime;// 拍摄时间

    public String createTime;// 创建时间

    public String smallUrl;// 小图下载URL

    public String largeUrl;// 大图下载URL

    public long lastRev;// 最后版本号

    public Long fileType;

    public PhotoFile() {

    }

    /**
     * Overwrites all twelve fields with those of the argument, so a null argument throws
     * NullPointerException before anything changes.
     */
    public void update(PhotoFile photoFile) {
        this.phFileId = photoFile.phFileId;
        this.name = photoFile.name;
        this.md5 = photoFile.md5;
        this.size = photoFile.size;
        this.orientation = photoFile.orientation;
        this.favoriteLabel = photoFile.favoriteLabel;
        this.shootTime = photoFile.shootTime;
        this.createTime = photoFile.createTime;
        this.smallUrl = photoFile.smallUrl;
        this.largeUrl = photoFile.largeUrl;
        this.lastRev = photoFile.lastRev;
        this.fileType = photoFile.fileType;
    }

    /**
     * A zero ID is the primitive default, so an instance whose phFileId was never assigned counts
     * as invalid.
     */
    public boolean isValid() {
        return phFileId != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.phFileId);
        dest.writeString(this.name);
        dest.writeString(this.md5);
        dest.writeLong(this.size);
        dest.writeInt(this.favoriteLabel);
        dest.writeInt(this.orientation);
        dest.writeString(this.shootTime);
        dest.writeString(this.createTime);
        dest.writeString(this.smallUrl);
        dest.writeString(this.largeUrl);
        dest.writeLong(this.lastRev);
        // writeValue is used instead of writeLong because fileType is a boxed Long, and this keeps
        // a null value intact across the round trip.
        dest.writeValue(this.fileType);
    }

    protected PhotoFile(Parcel in) {
        this.phFileId = in.readLong();
        this.name = in.readString();
        this.md5 = in.readString();
        this.size = in.readLong();
        this.favoriteLabel = in.readInt();
        this.orientation = in.readInt();
        this.shootTime = in.readString();
        this.createTime = in.readString();
        this.smallUrl = in.readString();
        this.largeUrl = in.readString();
        this.lastRev = in.readLong();
        this.fileType = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<PhotoFile> CREATOR = new PhotoFileCreator();

    /**
     * 对象转换
     */
    public static File translateToFile(PhotoFile photo) {
        File file = new File();
        if (photo != null) {
            file.id = photo.phFileId;
            file.name = photo.name;
            file.md5 = photo.md5;
            file.size = photo.size;
            file.favoriteLabel = photo.favoriteLabel;
            file.orientation = photo.orientation;
            file.createDate = photo.createTime;
            file.smallUrl = photo.smallUrl;
            file.largeUrl = photo.largeUrl;
            file.shootTime = photo.shootTime;
            file.mediaType = 1;
        }
        return file;
    }

    /**
     * 对象转换
     */
    public static List<File> translateToFileList(List<PhotoFile> photoList) {
        List<File> fileList = new ArrayList<File>();
        if (photoList != null && !photoList.isEmpty()) {
            for (PhotoFile photo : photoList) {
                if (photo.isValid()) {
                    File f = translateToFile(photo);
                    f.mediaType = 1;
                    fileList.add(f);
                }
            }
        }
        return fileList;
    }


    /**
     * 取ID列表
     */
    public static ArrayList<String> getIdList(List<PhotoFile> sharedPhotoList) {
        ArrayList<String> photoIdList = null;
        if (sharedPhotoList != null && !sharedPhotoList.isEmpty()) {
            photoIdList = new ArrayList<String>();
            for (PhotoFile p : sharedPhotoList) {
                photoIdList.add(String.valueOf(p.phFileId));
            }
        }
        return photoIdList;
    }


}
