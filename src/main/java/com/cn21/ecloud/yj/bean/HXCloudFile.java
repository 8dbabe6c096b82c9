/*
 * Recorded clip with start and end times, file and picture URLs, and size.
 */
package com.cn21.ecloud.yj.bean;

public class HXCloudFile {

    public String fileId;
    public String fileName;
    public String startTime;
    public String endTime;
    public String fileUrl;
    public long fileSize;
    public String pictureUrl;
}
