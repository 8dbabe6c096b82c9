package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices bound to a family.
 */
public class DeviceList {

    public List<DeviceInfo> deviceList = new ArrayList<DeviceInfo>();
}
