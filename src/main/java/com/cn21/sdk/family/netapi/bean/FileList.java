package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a folder: its sub folders and files, and how many there are.
 */
public class FileList {

    public List<Folder> folderList = new ArrayList<Folder>();
    public List<File> fileList = new ArrayList<File>();
    public int count;
}
