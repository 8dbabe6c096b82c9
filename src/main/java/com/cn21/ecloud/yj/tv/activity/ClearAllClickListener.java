/*
 * Handles confirmation of the clear-all dialog on the turning settings page by emptying the grid
 * data, saving it, and clearing the adapter's device list. It then closes the dialog and shows the
 * page's empty state.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.view.View;

import com.cn21.ecloud.yj.util.device.DeviceStore;

class ClearAllClickListener implements View.OnClickListener {
    final TurningSettingActivity activity;

    ClearAllClickListener(TurningSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 移除列表中的所有添加了的设备
        for (int i = 0; i < activity.gridDataList.size(); i++) {
            // Null slots in gridDataList are skipped, and each non-null entry's deviceCode is
            // passed to deviceSelectView.selectDevice before the list is cleared.
            if (activity.gridDataList.get(i) != null) {
                activity.deviceSelectView.selectDevice(activity.gridDataList.get(i).deviceCode);
            }
        }
        activity.gridDataList.clear();
        // Saving right after the clear writes the empty list to DeviceStore, so the stored grid
        // matches what the page now shows.
        DeviceStore.saveGridData(activity.mContext, activity.gridDataList, activity.maxDeviceCount);
        activity.deviceList.clear();
        activity.deviceAdapter.setData(activity.deviceList);
        activity.clearDialog.dismiss();
        activity.deviceRecyclerView.setVisibility(View.GONE);
        activity.addDeviceLayout.setVisibility(View.VISIBLE);
        // With no devices left, start and clear stop taking focus and drop to half opacity, and
        // the add-device layout replaces the hidden list.
        activity.startButton.setFocusable(false);
        activity.startButton.setAlpha(0.5f);
        activity.clearImage.setFocusable(false);
        activity.clearImage.setAlpha(0.5f);
    }
}
