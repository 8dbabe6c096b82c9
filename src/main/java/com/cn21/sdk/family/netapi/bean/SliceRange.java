package com.cn21.sdk.family.netapi.bean;

/**
 * The bytes [start, end) of a file to upload.
 */
public class SliceRange {

    public long start;
    public long end;

    public SliceRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long length() {
        return end - start;
    }
}
