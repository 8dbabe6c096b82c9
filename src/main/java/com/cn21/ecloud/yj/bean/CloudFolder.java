/*
 * Cloud folder item; its size is kept as text, not a number.
 */
package com.cn21.ecloud.yj.bean;

public class CloudFolder
{
    public CloudFolder(){}
    public String id;
    public String name;
    public String createDate;
    public String lastOpTime;
    
    public String size;
}
