/*
 * Holds a version number alongside a list of per-province ad data entries, for Java serialization.
 */
package com.cn21.sdk.family.netapi.bean;

import java.io.Serializable;
import java.util.List;

public class AdDataBean implements Serializable {
    public int version;
    public List<ProvinceAdDataBean> province;
}
