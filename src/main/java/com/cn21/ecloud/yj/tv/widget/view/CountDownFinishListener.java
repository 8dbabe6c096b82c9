/*
 * Restarts a tile's live stream when its retry countdown ends, forcing a fresh stream URL request.
 */
package com.cn21.ecloud.yj.tv.widget.view;

class CountDownFinishListener implements SingleCountDownView.CountDownEndListener {
    final SingleLiveView liveView;

    CountDownFinishListener(SingleLiveView liveView) {
        this.liveView = liveView;
    }

    @Override
    public void onCountDownEnd() {
        // Acts only when canRetry is false; clearing rtspUrl makes startPlayer request a new URL.
        if (!liveView.countDownView.canRetry) {
            if (liveView.device != null) {//倒计时
                if (liveView.device.mediaInfo != null) {
                    liveView.device.mediaInfo.rtspUrl = "";
                }
            }
            liveView.startLive(1, 0);//倒计时
        }
    }
}
