/*
 * Time-limited holder for a list of HierarchyInfo rows.
 */
package com.cn21.ecloud.yj.net.model.bean;

import java.io.Serializable;
import java.util.List;

public class MenuCache implements Serializable {
    public String parentName;
    private List<HierarchyInfo> mData;
    public long outOfTime;

    public MenuCache() {
    }

    public MenuCache(List<HierarchyInfo> data) {
        // The list stays valid for 180000 ms, which is three minutes, from construction.
        this.outOfTime = System.currentTimeMillis() + 180000;
        if (data != null) {
            mData = data;
        }
    }

    /**
     * Returns null once expired. It also returns null when built with null data, or by the no-arg
     * constructor, whose outOfTime of 0 is always past.
     */
    public List<HierarchyInfo> get() {
        if (System.currentTimeMillis() < outOfTime) {
            return mData;
        }
        return null;
    }
}
