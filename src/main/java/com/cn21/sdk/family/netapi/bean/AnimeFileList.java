package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of animation files.
 */
public class AnimeFileList {

    public long count;
    public List<AnimeFile> fileList = new ArrayList<AnimeFile>();
}
