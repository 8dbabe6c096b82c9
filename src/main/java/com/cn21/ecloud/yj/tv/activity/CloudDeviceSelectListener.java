package com.cn21.ecloud.yj.tv.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.tv.widget.view.MenuView;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.support.AppLog;

class CloudDeviceSelectListener implements MenuView.OnMenuListener {
    final CloudVideoActivity activity;

    CloudDeviceSelectListener(CloudVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceSelected(DeviceInfo device) {
        // Only status 4, the unsupported case, is rejected; every other status switches the page
        // to this device.
        int status = activity.deviceManager.checkDevice(device, true, null);

        if (status == 4) {
            Toast.makeText(activity, "不支持的设备", Toast.LENGTH_SHORT).show();
        } else {
            activity.deviceCode = device.deviceCode;
            activity.deviceSource = device.deviceSource;
            activity.cloudStatus = device.cloudStatus;
            activity.deviceName = device.deviceName;
            activity.dayListView.setVisibility(View.VISIBLE);
            activity.timeLineView.setVisibility(View.VISIBLE);
            activity.videoListView.setVisibility(View.VISIBLE);
            activity.timeSearchView.setVisibility(View.VISIBLE);
            activity.deviceNameText.setText(activity.deviceName);
            AppLog.debug("CloudVideoActivity", "回调正常" + activity.deviceCode + " platform: " + activity.deviceSource
                    + " cloudStatus: " + activity.cloudStatus + " name is " + activity.deviceName + "获取的name  " + device.deviceName);

            activity.dayListView.setVisibility(View.VISIBLE);
            activity.timeLineView.setVisibility(View.VISIBLE);
            activity.videoListView.setVisibility(View.VISIBLE);
            activity.timeSearchView.setVisibility(View.VISIBLE);

            // Paging flags, the video list and the dates are reset so results from the previous
            // device do not carry over.
            activity.isLoading = false;
            activity.hasLoadedAll = false;
            activity.videoAdapter.setVideoList(null);
            activity.videoAdapter.setNeedRefresh(true);
            activity.dateAdapter.refresh();
            // When cloudStatus is false, no videos are fetched and showCloudTip(0) is called
            // instead of loading.
            if (activity.cloudStatus) {
                activity.selectDay(activity.selectedDay);
                activity.showLoading();
                activity.loadCloudVideos(activity.deviceCode);
            } else {
                activity.showCloudTip(0);
            }

            Log.d("CloudVideoActivity", "platform:" + activity.deviceSource);
            DeviceUtils.trackCustomEvent(activity.mContext, "xz_cloudideo_device_click", null,
                    null);
        }
    }
}
