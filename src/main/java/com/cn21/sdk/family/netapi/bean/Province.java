package com.cn21.sdk.family.netapi.bean;

/**
 * A province and its cities.
 */
public class Province {

    public String provinceName;
    public String provinceCode;
    public String provinceCodeNgd;
    public CityList cityList;
}
