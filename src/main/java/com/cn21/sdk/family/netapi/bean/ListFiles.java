package com.cn21.sdk.family.netapi.bean;

/**
 * A page of a folder and the revision it was read at.
 */
public class ListFiles {

    public FileList fileList;
    public long lastRev;
}
