/*
 * Placeholder video for a date, with TYPE_EMPTY or TYPE_ERROR in fileName and an empty fileId.
 */
package com.cn21.ecloud.yj.bean;

public class EmptyCloudVideo extends CloudVideo {
    public static String TYPE_EMPTY = "empty";
    public static String TYPE_ERROR = "error";

    public EmptyCloudVideo(String date, String errorType) {
        this.date = date;
        this.fileId = "";
        this.fileName = errorType;
    }

}
