/*
 * Holds one speed-test download entry: resource pool, URL, size, frequency and file ID.
 */
package com.cn21.sdk.family.netapi.bean;

public class TestSpeedDownloadUrl {

    public TestSpeedDownloadUrl() {
    }

    public String resourcePool;

    public String url;

    public long size;

    public long frequency;

    public long fileId;

}
