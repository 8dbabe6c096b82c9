package com.cn21.sdk.family.netapi.bean;

/**
 * Result of liking a family dynamic.
 */
public class AddDynamicLikeResult {

    public int result;
    public String nickName;
}
