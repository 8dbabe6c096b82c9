/*
 * Region or group row in the device tree, with device and online counts; id starts at -1 and
 * itemType at 1.
 */
package com.cn21.ecloud.yj.net.model.bean;

import java.io.Serializable;

public class HierarchyInfo extends BaseItem implements Serializable {
    public int id;
    public String name;
    public int type;
    public boolean hasChildren;
    public int deviceCount;
    public int onlineDeviceCount;
    public int code;

    public HierarchyInfo() {
        this.id = -1;
        this.itemType = 1;
    }
}
