package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.tv.widget.view.MenuView;

class DeviceSelectListener implements MenuView.OnMenuListener {
    final CloudVideoActivity1 activity;
    DeviceSelectListener(CloudVideoActivity1 activity) {
        this.activity = activity;
    }
    @Override
    public void onDeviceSelected(DeviceInfo deviceInfo) {
        // A click on a device takes the same path as OK on it in the menu; result code 4 (not
        // supported) keeps the current device.
        if (activity.selectDevice(deviceInfo)) {
            DeviceUtils.trackCustomEvent(activity.mContext, "xz_cloudideo_device_click", null, null);
        }
    }
}
