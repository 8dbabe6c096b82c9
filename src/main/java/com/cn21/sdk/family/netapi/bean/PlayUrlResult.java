package com.cn21.sdk.family.netapi.bean;

/**
 * Where to play a video from.
 */
public class PlayUrlResult {

    public String url;
    public String playerUrl;
    public long onLineFlags;
}
