package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a device's tasks.
 */
public class DeviceTaskList {

    public long count;
    public List<DeviceTaskInfo> deviceTaskList = new ArrayList<DeviceTaskInfo>();
}
