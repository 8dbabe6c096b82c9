package com.cn21.sdk.family.netapi.bean;

/**
 * A city of a province.
 */
public class City {

    public String cityName;
    public String cityCode;
    public String cityCodeNgd;
}
