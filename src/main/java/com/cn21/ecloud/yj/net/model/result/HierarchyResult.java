/*
 * Server reply listing region and group rows. The list starts empty rather than null, and result
 * starts at -1.
 */
package com.cn21.ecloud.yj.net.model.result;

import com.cn21.ecloud.yj.net.model.bean.HierarchyInfo;

import java.util.ArrayList;
import java.util.List;

public class HierarchyResult extends Result {
    public List<HierarchyInfo> reginWithGroupList;

    public int result;

    public HierarchyResult() {
        this.reginWithGroupList = new ArrayList<>();
        this.result = -1;
    }
}
