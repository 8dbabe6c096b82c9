/*
 * Plain serializable holder for one ad entry's message, channel, action, link and cover image URL.
 */
package com.cn21.sdk.family.netapi.bean;

import java.io.Serializable;

public class ProvinceAdDataBean implements Serializable{

    public String message;

    public String channelId;

    public String action;

    public String linkUrl;

    public String coverUrl;

}
