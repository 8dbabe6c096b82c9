/*
 * Holds one page of photos, with count kept apart from the list.
 */
package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of photos.
 */
public class PhotoFileList {

    public long count;
    public List<PhotoFile> photoFiles = new ArrayList<PhotoFile>();
}
