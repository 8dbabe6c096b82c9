/*
 * Cloud file item; its size is a number, unlike CloudFolder's.
 */
package com.cn21.ecloud.yj.bean;

public class CloudFile
{
    public String id;
    public String name;
    public String createDate;
    public String lastOpTime;
    public String iconUrl;
    public long size;
}
