/*
 * Holds one user message: title, content, IDs, links, times, source and read status.
 */
package com.cn21.sdk.family.netapi.bean;

public class UserMsg {

    public UserMsg() {
    }

    public String title;
    public String content;
    public String id;
    public String url;
    public String createTime;
    public long source;
    public long readStatus;
    public String readTime;
    public String pictureUrl;

}
