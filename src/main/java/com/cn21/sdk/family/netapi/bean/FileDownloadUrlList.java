package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Download addresses of several files.
 */
public class FileDownloadUrlList {

    public List<FileDownloadUrl> fileDownloadUrlList = new ArrayList<FileDownloadUrl>();
}
