package com.cn21.ecloud.yj.tv.activity;

import com.cn21.ecloud.yj.bean.CloudVideo;
import com.cn21.ecloud.yj.bean.UXVideoAction;
import com.cn21.ecloud.yj.tv.adapter.VideoListAdapter;
import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.util.DeviceUtils;

import java.util.List;

class CloudVideoItemListener implements VideoListAdapter.VideoItemListener {

    final CloudVideoActivity activity;

    CloudVideoItemListener(CloudVideoActivity cloudVideoActivity) {
        activity = cloudVideoActivity;
    }

    @Override
    public void onVideoClick(String taskId, String filePath) {
        UXVideoAction uxVideoAction = ActionTracker.createVideoAction(activity.deviceCode, 0, filePath, "");
        uxVideoAction.td1 = System.currentTimeMillis();
        uxVideoAction.t11 = uxVideoAction.td1;
        // Platform 2 (smart-home) files get their URL from loadPlayUrl. Any other value plays as an
        // ordinary cloud file; the URL comes back through onUrl.
        if (2 == activity.platform) {
            activity.cloudLoader.loadPlayUrl(activity, activity.deviceCode, taskId, filePath);
        } else {
            activity.cloudLoader.loadFileUrl(activity, activity.deviceCode, taskId, filePath);
        }
        DeviceUtils.trackCustomEvent(activity.mContext, "xz_cloudvideo_video_click", null, null);
    }

    @Override
    public void onMoreClick(String seriesName, List<CloudVideo> cloudVideos) {

        // The day's list is passed on together with the device, its key and iv, its platform and
        // the days the calendar knows. This lets the new screen keep the same context.
        MoreVideoActivity.start(activity, activity.deviceCode, activity.lastDeviceName, seriesName, cloudVideos,
                activity.key, activity.iv, activity.platform, activity.savedFolders);
        DeviceUtils.trackCustomEvent(activity.mContext, "xz_cloudvideo_more_click", null, null);
    }
}
