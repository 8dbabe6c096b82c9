/*
 * Interprets the device list reply for a DeviceListListener and splits it into three outcomes: a
 * non-empty list, an empty or rejected list with its code, and a transport failure. The owner's
 * loading dialog is dismissed before any listener call. Each outcome is reported to ActionTracker
 * under the device list path.
 */
package com.cn21.ecloud.yj.net.cloudvideo;

import com.cn21.ecloud.yj.net.ResponseCallback;
import com.cn21.ecloud.yj.net.model.result.DeviceListResult;
import com.cn21.ecloud.yj.util.ActionTracker;

class DeviceListCallback implements ResponseCallback {

    final DeviceLoader owner;
    final DeviceLoader.DeviceListListener listener;

    DeviceListCallback(DeviceLoader owner, DeviceLoader.DeviceListListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onResponse(int status, Object data) {
        handleDeviceList(status, (DeviceListResult) data);
    }

    @Override
    public void onError(Exception e) {
        owner.dismissLoading();
        listener.onFailed();
        ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getDeviceList",
                "", -1, e.getMessage());
    }

    public void handleDeviceList(int status, DeviceListResult res) {
        owner.dismissLoading();
        // A zero status with a body means the transport succeeded; anything else goes to onFailed
        // and reports the transport status.
        if (status == 0 && res != null) {
            // Code 0 with no devices counts as empty, e.g. code 0 and size 0 gives onEmptyList(0).
            // A non-zero code gives onEmptyList(code) even when a list is present.
            if (res.code == 0 && res.deviceList != null && res.deviceList.size() > 0) {
                listener.onDeviceList(res.deviceList);
                ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getDeviceList",
                        "", res.code, "");
            } else {
                listener.onEmptyList(res.code);
                ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getDeviceList",
                        "", res.code, "列表为空");
            }
        } else {
            listener.onFailed();
            ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getDeviceList",
                    "", status, "接口错误");
        }
    }
}
