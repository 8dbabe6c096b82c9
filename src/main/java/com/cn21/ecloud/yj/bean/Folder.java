/*
 * Cloud folder record with ids, file count and cover image URLs. Its fileList stays null until a
 * listing is attached, and because FileList holds Folders in turn, the two types form a tree.
 */
package com.cn21.ecloud.yj.bean;

import java.io.Serializable;

// 文件夹类
public class Folder implements Serializable
{
	private static final long serialVersionUID = 1L;
	
    public boolean checked;

    public long id;
    public long parentId;
    public String userId;
    public long groupSpaceId;
    public String name;
    public String path;
    public String createDate;
    public String lastOpTime;
    public int fileCount;
    public String rev;
    
    
    public String smallUrl;// 小图
    public String mediumUrl;// 中图
    public String largeUrl;// 大图
    public String xlargeUrl;//超大图
	
    public FileList fileList = null;
}
