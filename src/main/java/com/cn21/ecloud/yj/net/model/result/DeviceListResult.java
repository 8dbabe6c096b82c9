/*
 * Server reply carrying a list of DeviceInfo along with Result's code and message.
 */
package com.cn21.ecloud.yj.net.model.result;

import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;

import java.util.List;

public class DeviceListResult extends Result {

    public List<DeviceInfo> deviceList;
}
