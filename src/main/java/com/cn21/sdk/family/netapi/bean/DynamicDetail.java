package com.cn21.sdk.family.netapi.bean;

/**
 * One reaction to a dynamic: its type (like, love, good, happy), who and when.
 */
public class DynamicDetail {

    public String type;
    public String name;
    public String createTime;
}
