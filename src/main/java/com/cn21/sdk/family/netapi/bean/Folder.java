package com.cn21.sdk.family.netapi.bean;

import java.io.Serializable;

public class Folder implements Serializable {
    public long id;
    public long parentFolderId;
    public String path;
    public String name;
    public long fileCount;
    public String createDate;
    public String lastOpTime;
    public long rev;
    public FileList fileList;
}
