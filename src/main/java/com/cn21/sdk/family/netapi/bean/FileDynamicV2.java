/*
 * Holds one file entry inside an activity item, including a folder flag, media type, anime label
 * and icon URLs. DynamicItem.getType reads animeLabel and mediaType from it.
 */
package com.cn21.sdk.family.netapi.bean;

public class FileDynamicV2 {
    public long fileId;
    public long parentFolderId;
    public String fileName;
    public long fileSize;
    public int isFolder;
    public String md5;
    public String lastOpTime;
    public int mediaType;
    public long animeLabel;
    public String downLoadUrl;
    public Icon icon;
    /**
     * fileCount and fileType start at -1 until assigned.
     */
    public long fileCount = -1;
    public String parentName;
    public long fileType = -1;

    public static class Icon {
        public String smallUrl;
        public String largeUrl;
    }
}
