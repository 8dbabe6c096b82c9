package com.cn21.ecloud.yj.tv.activity;

import com.cn21.ecloud.yj.tv.widget.view.SingleCountDownView;

class MonitorCountDownListener implements SingleCountDownView.CountDownEndListener {

    final MonitorActivity activity;

    MonitorCountDownListener(MonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountDownEnd() {
        if (!activity.countDownView.canRetry) {
            if (activity.deviceInfo != null && activity.deviceInfo.mediaInfo != null &&
                    activity.countDownView.currentIndex > 1) {
                activity.deviceInfo.mediaInfo.rtspUrl = "";
            }
            activity.loadStream();
        }
    }

}
