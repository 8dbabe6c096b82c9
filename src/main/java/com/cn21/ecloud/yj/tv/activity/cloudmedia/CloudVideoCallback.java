/*
 * Routes taps from the video list adapter on the cloud video screen. A video tap shows the loading
 * view and asks the view model to play that file. A more tap opens the more-videos screen for that
 * date and logs an analytics event.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.bean.CloudVideo;
import com.cn21.ecloud.yj.tv.activity.MoreVideoActivity;
import com.cn21.ecloud.yj.tv.adapter.VideoListAdapter;

import java.util.ArrayList;
import java.util.List;

class CloudVideoCallback implements VideoListAdapter.VideoItemListener {
    final CloudVideoActivity1 activity;
    CloudVideoCallback(CloudVideoActivity1 activity) {
        this.activity = activity;
    }
    @Override
    public void onVideoClick(String fileId, String fileName) {
        activity.showLoading();
        activity.viewModel.playVideo(fileId, fileName);
    }
    @Override
    public void onMoreClick(String date, List<CloudVideo> videos) {
        ArrayList list = new ArrayList();
        // The device code, name, key, iv and source all come from the view model, and the list
        // passed as the last argument is empty.
        MoreVideoActivity.start(activity, activity.viewModel.deviceCode, activity.viewModel.deviceName, date, videos, activity.viewModel.deviceKey, activity.viewModel.deviceIv, activity.viewModel.deviceSource, list);
        DeviceUtils.trackCustomEvent(activity.mContext, "xz_cloudvideo_more_click", null, null);
    }
}
