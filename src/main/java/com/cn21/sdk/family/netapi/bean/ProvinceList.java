/*
 * Holds the provinces in a list that starts empty rather than null.
 */
package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * All provinces.
 */
public class ProvinceList {

    public List<Province> provinceList = new ArrayList<Province>();
}
