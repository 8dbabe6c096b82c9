package com.cn21.sdk.family.netapi.bean;

/**
 * What the gateway already holds of a file being uploaded to it.
 */
public class GatewayUploadFileStatus {

    public int exist;
    public long size;
    public String md5;
}
