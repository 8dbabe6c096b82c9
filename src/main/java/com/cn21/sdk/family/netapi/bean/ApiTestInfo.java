package com.cn21.sdk.family.netapi.bean;

/**
 * One interface to test: its url, headers and parameters.
 */
public class ApiTestInfo {

    public String url;
    public ApiTestItemHeader apiTestItemHeader;
    public ApiTestItemParam apiTestItemParam;
}
