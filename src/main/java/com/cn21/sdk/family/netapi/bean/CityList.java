package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities of a province.
 */
public class CityList {

    public List<City> cityList = new ArrayList<City>();
}
