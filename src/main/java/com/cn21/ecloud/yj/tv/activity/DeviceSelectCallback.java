/*
 * Listens to the device menu drawer on the turning settings page. A picked device is offered to
 * deviceSelectView and, depending on the returned status, added to the page or refused with a
 * toast. When the drawer hides, list focus is restored and the page either disables controls or
 * scrolls to and refocuses the last row.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.tv.widget.view.MenuDrawer;
import com.cn21.ecloud.yj.util.DeviceUtils;

class DeviceSelectCallback implements MenuDrawer.MenuDrawerListener {
    final TurningSettingActivity activity;

    DeviceSelectCallback(TurningSettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDrawerHidden() {
        activity.deviceRecyclerView.setFocusable(true);
        activity.deviceRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // With no devices, clear and start cannot take focus and are half transparent, leaving
        // focus to the add-device layout and the time button.
        if (activity.deviceList == null || activity.deviceList.size() == 0) {
            activity.clearImage.setFocusable(false);
            activity.clearImage.setAlpha(0.5f);
            activity.startButton.setFocusable(false);
            activity.startButton.setAlpha(0.5f);
            activity.addDeviceLayout.setFocusable(true);
            activity.timeButton.setFocusable(true);
        } else {
            // 设备框消失
            activity.itemCount = activity.deviceAdapter.getItemCount();
            Log.d("jdoe", "Turning test " + activity.itemCount);
            // Scrolling first lays out the last row, and the 10001 message sent 20 ms later makes
            // TurningSettingHandler focus that row.
            activity.layoutManager.scrollToPosition(activity.itemCount - 1);
            activity.mHandler.sendEmptyMessageDelayed(10001, 20);

        }

    }

    @Override
    public void onDeviceSelected(DeviceInfo device) {
        // Status 1 adds the device to the page and records an event. Statuses 2, 3 and 4 only show
        // a toast: limit of 32 reached, already shown, or unsupported. Any other value is ignored.
        int status = activity.deviceSelectView.addDevice(device, null);
        if (1 == status) {
            activity.addDevice(device);
            DeviceUtils.trackCustomEvent(activity, "xz_livevideo_add_click", null,
                    null);
        } else if (2 == status) {
            Toast.makeText(activity, "最多添加32个", Toast.LENGTH_SHORT).show();
        } else if (3 == status) {
            Toast.makeText(activity, "设备已显示", Toast.LENGTH_SHORT).show();
        } else if (4 == status) {
            Toast.makeText(activity, "不支持的设备", Toast.LENGTH_SHORT).show();
        }
    }
}
