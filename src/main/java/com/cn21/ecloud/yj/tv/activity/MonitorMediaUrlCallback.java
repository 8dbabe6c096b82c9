package com.cn21.ecloud.yj.tv.activity;

import android.text.TextUtils;

import com.cn21.ecloud.yj.net.cloudvideo.DeviceLoader;
import com.cn21.ecloud.yj.net.model.result.MediaUrlResult;

class MonitorMediaUrlCallback implements DeviceLoader.MediaUrlListener {

    final MonitorActivity activity;

    MonitorMediaUrlCallback(MonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaUrlFailed(long startTime) {
        if (!activity.isPaused) {
            activity.setPlaybackState(2);
            activity.updateErrorState();
        }
    }

    @Override
    public void onMediaUrl(int state, MediaUrlResult mediaInfo, long time) {
        if (!activity.isPaused) {
            if (state == 0) {
                activity.deviceInfo.mediaInfo = mediaInfo;
                activity.startTime = System.currentTimeMillis();
                // Device type 2 with no rtsp URL ends in state 2, without calling
                // updateErrorState.
                if (activity.deviceInfo.mediaInfo.deviceType == 2 &&
                        TextUtils.isEmpty(activity.deviceInfo.mediaInfo.rtspUrl)) {
                    activity.setPlaybackState(2);
                    return;
                }
                // The player is created once; later results only reload the stream.
                if (!activity.playerStarted) {
                    activity.createPlayer();
                }
                activity.loadStream();
            } else {
                activity.setPlaybackState(2);
                activity.updateErrorState();
            }
        }
    }

}
