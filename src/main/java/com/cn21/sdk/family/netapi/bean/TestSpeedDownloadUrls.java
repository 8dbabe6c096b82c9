/*
 * Wraps speed-test download entries in an ArrayList that starts out empty, never null.
 */
package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;

public class TestSpeedDownloadUrls {

    public TestSpeedDownloadUrls() {
    }

    public ArrayList<TestSpeedDownloadUrl> downloadUrlList = new ArrayList<TestSpeedDownloadUrl>();

}
