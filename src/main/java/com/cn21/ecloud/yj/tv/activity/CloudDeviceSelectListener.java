package com.cn21.ecloud.yj.tv.activity;

import android.util.Log;

import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.tv.widget.view.MenuView;
import com.cn21.ecloud.yj.util.DeviceUtils;

class CloudDeviceSelectListener implements MenuView.OnMenuListener {
    final CloudVideoActivity activity;

    CloudDeviceSelectListener(CloudVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceSelected(DeviceInfo device) {
        // A click on a device takes the same path as OK on it in the menu. Only status 4, the
        // unsupported case, is rejected; every other status switches the page to this device.
        if (activity.selectDevice(device)) {
            Log.d("CloudVideoActivity", "platform:" + activity.platform);
            DeviceUtils.trackCustomEvent(activity.mContext, "xz_cloudideo_device_click", null,
                    null);
        }
    }
}
