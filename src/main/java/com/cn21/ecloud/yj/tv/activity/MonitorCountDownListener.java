/*
 * Runs when the monitor activity's countdown ends; if retry is not allowed, it restarts live
 * playback with startLive(0).
 */
package com.cn21.ecloud.yj.tv.activity;

import com.cn21.ecloud.yj.tv.widget.view.SingleCountDownView;
import com.cn21.ecloud.yj.tv.activity.cloudmedia.MonitorActivity1;

class MonitorCountDownListener implements SingleCountDownView.CountDownEndListener {

    final MonitorActivity1 activity;

    MonitorCountDownListener(MonitorActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onCountDownEnd() {
        if (!activity.countDownView.canRetry) {
            // From the second countdown round on (currentIndex above 1) the stored RTSP URL is
            // blanked before the restart, provided device and media info exist.
            if (activity.viewModel.deviceInfo != null && activity.viewModel.deviceInfo.mediaInfo != null &&
                    activity.countDownView.currentIndex > 1) {
                activity.viewModel.deviceInfo.mediaInfo.rtspUrl = "";
            }
            activity.startLive(0);
        }
    }

}
