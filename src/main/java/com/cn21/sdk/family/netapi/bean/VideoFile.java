/*
 * Holds one video's metadata and converts it into File objects. IDs and sizes are boxed Longs, so
 * they can be null. isValid treats both a null ID and a zero ID as invalid, and the list
 * conversion uses it as a filter.
 */
package com.cn21.sdk.family.netapi.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoFile implements Serializable {

    public Long id;

    public String name;

    public String md5;

    public Long size;

    public String createDate;

    public String lastOpTime;

    public Long animeLabel;

    public VideoFile() {
    }

    /**
     * Copies all seven fields from the argument; a null argument throws NullPointerException.
     */
    public void update(VideoFile videoFile) {
        this.id = videoFile.id;
        this.name = videoFile.name;
        this.md5 = videoFile.md5;
        this.size = videoFile.size;
        this.createDate = videoFile.createDate;
        this.lastOpTime = videoFile.lastOpTime;
        this.animeLabel = videoFile.animeLabel;
    }

    public boolean isValid() {
        // Checks null first so that the comparison with zero never unboxes a null Long.
        return id != null && id != 0;
    }

    /**
     * 对象转换
     */
    public static File translateToFile(VideoFile video) {
        File file = new File();
        if (video != null) {
            file.id = video.id;
            file.name = video.name;
            file.md5 = video.md5;
            file.size = video.size;
            file.createDate = video.createDate;
            file.lastOpTime = video.lastOpTime;
            file.mediaType = 3;
            file.animeLabel = video.animeLabel;
        }
        return file;
    }

    /**
     * 对象转换
     */
    public static List<File> translateToFileList(List<VideoFile> videoList) {
        List<File> fileList = null;
        if (videoList != null && !videoList.isEmpty()) {
            fileList = new ArrayList<File>();
            for (VideoFile video : videoList) {
                if (video.isValid()) {
                    File f = translateToFile(video);
                    f.mediaType = 3;
                    fileList.add(f);
                }
            }
        }
        return fileList;
    }

}
