package com.cn21.sdk.family.netapi.bean;

import java.util.List;

/**
 * A page of videos.
 */
public class VideoFileList {

    public long count;
    public List<VideoFile> videoFiles;
}
