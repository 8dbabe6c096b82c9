package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.widget.Toast;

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
        // Result code 4 means the device is not supported
        if (4 == activity.deviceHandler.addDevice(deviceInfo, true, null)) {
            Toast.makeText(activity, "\u4e0d\u652f\u6301\u7684\u8bbe\u5907", 0).show();
            return;
        }
        // The device is selected in the view model before the view model's deviceName is used for
        // the title below.
        activity.viewModel.selectDevice(deviceInfo);
        activity.dayPreButton.setVisibility(0);
        activity.dayNextButton.setVisibility(0);
        activity.timeButton.setVisibility(0);
        activity.contentLayout.setVisibility(0);
        activity.deviceNameText.setText(activity.viewModel.deviceName);
        activity.dayPreButton.setVisibility(0);
        activity.dayNextButton.setVisibility(0);
        activity.timeButton.setVisibility(0);
        activity.contentLayout.setVisibility(0);
        // Paging flags, adapter data and the first-load flag are reset so the previous device's
        // list and paging do not carry over.
        activity.isLoading = false;
        activity.isLastPage = false;
        activity.videoAdapter.setData(null);
        activity.videoAdapter.setFirstLoad(true);
        activity.videoRecyclerView.refresh();
        // needLoad chooses between a fresh load with loading shown and showing page 0 directly.
        if (activity.viewModel.needLoad) {
            activity.showLoading();
            activity.viewModel.loadVideoList(3);
        } else {
            activity.showPage(0);
        }
        DeviceUtils.trackCustomEvent(activity.mContext, "xz_cloudideo_device_click", null, null);
    }
}
