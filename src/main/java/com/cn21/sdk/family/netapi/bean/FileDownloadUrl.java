package com.cn21.sdk.family.netapi.bean;

/**
 * The download address of one file.
 */
public class FileDownloadUrl {

    public String fileId;
    public String fileDownloadUrl;
}
