/*
 * Reacts to the device menu drawer on the single-monitor screen. A chosen device is added to the
 * monitor panel for the pending live view, and hiding the drawer returns focus to the primary
 * view.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.widget.Toast;

import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.tv.widget.view.MenuDrawer;

class SingleMonitorDeviceListener implements MenuDrawer.MenuDrawerListener {

    final SingleMonitorActivity activity;

    SingleMonitorDeviceListener(SingleMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceSelected(DeviceInfo device) {
        // With no pending view, the selection is ignored.
        if (activity.pendingView != null) {
            // addDevice's result picks the outcome: 1 passes the device to the activity; 2, 3 and
            // 4 each show a toast; any other value does nothing.
            int result = activity.monitorPanel.addDevice(device, activity.pendingView.getDeviceCode());
            if (1 == result) {
                //添加成功
                activity.onDeviceSelected(device);
            } else if (2 == result) {
                //最多添加一个
                Toast.makeText(activity, "最多添加1个", Toast.LENGTH_SHORT).show();
            } else if (3 == result) {
                //设备已显示
                Toast.makeText(activity, "设备已显示", Toast.LENGTH_SHORT).show();
            } else if (4 == result) {
                //不支持的设备类型
                Toast.makeText(activity, "不支持的设备", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDrawerHidden() {
        activity.primaryView.setFocusable(true);
        activity.primaryView.setAddFocusable(true);
        activity.primaryView.requestParentFocus();
    }
}
