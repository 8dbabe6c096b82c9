package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Covers of the photo periods.
 */
public class PhotoCoverList {

    public long count;
    public List<CoverFile> coverFiles = new ArrayList<CoverFile>();
}
