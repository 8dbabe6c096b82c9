package com.cn21.sdk.family.netapi.bean;

/**
 * Headers of an interface to test.
 */
public class ApiTestItemHeader {

    public String appKey;
    public String appSignature;
    public String timestamp;
}
