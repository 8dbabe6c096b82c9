/*
 * Describes where a mobile number belongs, with its two flags held as longs.
 */
package com.cn21.sdk.family.netapi.bean;

/**
 * Where a mobile number belongs.
 */
public class MobileInfo {

    public String mobile;
    public String areaCode;
    public String city;
    public String province;
    public String provinceCode;
    public long isTelcomMobile;
    public long isGDMobile;
}
