/*
 * Version-check reply that decides whether an update is offered and whether it is forced.
 */
package com.cn21.ecloud.yj.bean;

/**
 * 
 * 版本更新时依据
 *
 */
public class ClientVersionCheck
{
    public int id;
    public String version; 
    public int versionCode;
    //编译版本号
    public String code;// 0表示需要升级，1表示当前版本都是最新版本
    public String remarks;                     // 版本介绍
    public String url; // 最新版本下载地址
    public String md5; // md5码
    public int forceFlage;   // 是否强制更新，1表示需要强制更新，0表示普通更新，客户端默认普通更新
    public String updateTime; // 更新时间
    public String msg;
    
    public boolean needUpdate()
    {
        // Only the exact string "0" means an update is needed; a null or any other code yields
        // false.
        return "0".equals(code);
    }
    
    //强制更新
    public boolean isForceUpdate()
    {
        // Any value other than 1, including the default 0, counts as a normal update.
        return forceFlage == 1;
    }
}
