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
        // A videoType of 2 goes to event playback. Any other value plays as an ordinary video.
        if (2 == activity.videoType) {
            activity.playHelper.playEventVideo(activity, activity.deviceCode, taskId, filePath);
        } else {
            activity.playHelper.playVideo(activity, activity.deviceCode, taskId, filePath);
        }
        DeviceUtils.trackCustomEvent(activity.mContext, "xz_cloudvideo_video_click", null, null);
    }

    @Override
    public void onMoreClick(String seriesName, List<CloudVideo> cloudVideos) {

        // The full series list is passed on together with the device, storage, video type and
        // entry source. This lets the new screen keep the same context.
        MoreVideoActivity.start(activity, activity.deviceCode, activity.deviceName, seriesName, cloudVideos,
                activity.deviceType, activity.storageType, activity.videoType, activity.entrySource);
        DeviceUtils.trackCustomEvent(activity.mContext, "xz_cloudvideo_more_click", null, null);
    }
}
