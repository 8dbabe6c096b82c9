/*
 * Playback address and login details for a stream. The copying constructor takes url, rtspUrl,
 * DDNS, username and password from a MediaUrlResult, which must not be null, and leaves its other
 * fields behind.
 */
package com.cn21.ecloud.yj.net.model.bean;

import com.cn21.ecloud.yj.net.model.result.MediaUrlResult;

public class MediaUrlInfo {


    public String url;

    public  String rtspUrl;

    public String  DDNS;

    public String  username;

    public  String  password;

    public MediaUrlInfo(){

    }

    public MediaUrlInfo(MediaUrlResult mediaUrlResult){
        this.url = mediaUrlResult.url;
        this.rtspUrl = mediaUrlResult.rtspUrl;
        this.DDNS = mediaUrlResult.DDNS;
        this.username = mediaUrlResult.username;
        this.password = mediaUrlResult.password;
    }

}
