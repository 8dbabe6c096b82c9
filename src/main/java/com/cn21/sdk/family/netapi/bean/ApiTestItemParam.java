package com.cn21.sdk.family.netapi.bean;

/**
 * Parameters of an interface to test.
 */
public class ApiTestItemParam {

    public String clientType;
    public String version;
    public String e189AccessToken;
    public String uuid;
}
