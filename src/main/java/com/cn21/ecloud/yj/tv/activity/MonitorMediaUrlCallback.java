/*
 * Receives the media-URL lookup result for the monitor activity; both callbacks do nothing while
 * the view model is paused. A failure or a nonzero state shows state 2 and refreshes the error
 * display. State 0 stores the media info and a new start time, starts the player unless buffering,
 * and calls startLive(0).
 */
package com.cn21.ecloud.yj.tv.activity;

import android.text.TextUtils;

import com.cn21.ecloud.yj.net.cloudvideo.DeviceLoader;
import com.cn21.ecloud.yj.net.model.result.MediaUrlResult;
import com.cn21.ecloud.yj.tv.activity.cloudmedia.MonitorActivity1;

class MonitorMediaUrlCallback implements DeviceLoader.MediaUrlListener {

    final MonitorActivity1 activity;

    MonitorMediaUrlCallback(MonitorActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaUrlFailed(long startTime) {
        if (!activity.viewModel.isPaused) {
            activity.showState(2);
            activity.updateErrorState();
        }
    }

    @Override
    public void onMediaUrl(int state, MediaUrlResult mediaInfo, long time) {
        if (!activity.viewModel.isPaused) {
            if (state == 0) {
                activity.viewModel.deviceInfo.mediaInfo = mediaInfo;
                activity.viewModel.startTime = System.currentTimeMillis();
                // A device of type 2 with an empty RTSP URL stops here. State 2 is shown without
                // the error refresh, and neither startPlayer nor startLive runs.
                if (activity.viewModel.deviceInfo.mediaInfo.deviceType == 2 &&
                        TextUtils.isEmpty(activity.viewModel.deviceInfo.mediaInfo.rtspUrl)) {
                    activity.showState(2);
                    return;
                }
                if (!activity.viewModel.isBuffering) {
                    activity.startPlayer();
                }
                activity.startLive(0);
            } else {
                activity.showState(2);
                activity.updateErrorState();
            }
        }
    }

}
