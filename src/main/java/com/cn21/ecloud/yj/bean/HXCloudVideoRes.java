/*
 * Response carrying one download URL beside the base code and message.
 */
package com.cn21.ecloud.yj.bean;

public class HXCloudVideoRes extends BaseEntity{

    public String fileDownloadUrl;
}
