/*
 * Connects the device menu drawer to the grid monitor. A picked device goes into the grid slot
 * recorded as pending, and the result code decides between telling the activity about the device
 * and showing a toast. When the drawer closes, all four slot views become focusable again and
 * focus returns to the first slot.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.widget.Toast;

import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.tv.widget.view.MenuDrawer;
import com.cn21.ecloud.yj.util.DeviceUtils;

class GridDeviceSelectListener implements MenuDrawer.MenuDrawerListener {

    final GridMonitorActivity activity;

    GridDeviceSelectListener(GridMonitorActivity gridMonitorActivity) {
        activity = gridMonitorActivity;
    }

    @Override
    public void onDeviceSelected(DeviceInfo deviceInfo) {
        // A selection is ignored unless a slot is pending. addDevice returns 1 when added, 2
        // when the four-device limit is reached, 3 when already shown and 4 when unsupported.
        // Other codes are silently ignored.
        if (activity.pendingView != null) {
            int result;
            // The pending slot's current device code is passed together with the chosen device.
            result = activity.gridPanel.addDevice(deviceInfo, activity.pendingView.getDeviceCode());
            // The device-click event is tracked for every attempt, before the result is checked.
            DeviceUtils.trackCustomEvent(activity, "xz_livevideo_device_click", null, null);
            if (1 == result) {
                activity.handleDeviceResult(deviceInfo);
                DeviceUtils.trackCustomEvent(activity, "xz_livevideo_add_click", null, null);
            } else if (2 == result) {
                Toast.makeText(activity, "最多添加4个", Toast.LENGTH_SHORT).show();
            } else if (3 == result) {
                Toast.makeText(activity, "设备已显示", Toast.LENGTH_SHORT).show();
            } else if (4 == result) {
                Toast.makeText(activity, "不支持的设备", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDrawerHidden() {
        // Focusability is restored on each of the four slots before focus is requested.
        activity.deviceView1.setFocusable(true);
        activity.deviceView2.setFocusable(true);
        activity.deviceView3.setFocusable(true);
        activity.deviceView4.setFocusable(true);
        activity.deviceView1.requestParentFocus();
    }
}
