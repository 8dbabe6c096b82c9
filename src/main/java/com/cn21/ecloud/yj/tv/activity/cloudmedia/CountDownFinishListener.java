/*
 * Restarts live playback when the countdown view ends, unless the view is in retry mode. Past the
 * first countdown round (currentIndex above 1), the cached rtspUrl is emptied first, so
 * startLive(0) runs without the old address.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import com.cn21.ecloud.yj.tv.widget.view.SingleCountDownView;

/**
 * 倒计时结束时的处理.
 */
class CountDownFinishListener implements SingleCountDownView.CountDownEndListener {

    final MonitorActivity1 activity;

    CountDownFinishListener(MonitorActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onCountDownEnd() {
        if (!this.activity.countDownView.canRetry) {
            if (this.activity.viewModel.deviceInfo != null && this.activity.viewModel.deviceInfo.mediaInfo != null && this.activity.countDownView.currentIndex > 1) {
                this.activity.viewModel.deviceInfo.mediaInfo.rtspUrl = "";
            }
            this.activity.startLive(0);
        }
    }
}
