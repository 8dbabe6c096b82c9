/*
 * Wraps a list of SysDicInfo entries that starts out empty, never null.
 */
package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

public class SysDicList {

    public SysDicList() {}

    public List<SysDicInfo> sysDicList = new ArrayList<>();

}
