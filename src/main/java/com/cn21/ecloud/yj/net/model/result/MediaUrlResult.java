/*
 * Server reply with stream addresses, credentials, key and vector strings, and a count. DeviceInfo
 * keeps one as mediaInfo, and MediaUrlInfo copies part of it.
 */
package com.cn21.ecloud.yj.net.model.result;

import java.io.Serializable;

public class MediaUrlResult extends Result implements Serializable{

    public int deviceType;

    public String secretKey;

    public String vector;

    public String url;

    public  String rtspUrl;

    public String  DDNS;

    public String  username;

    public  String  password;

    public long count;
}
