/*
 * When the tile's reconnect countdown ends, this restarts live playback on the owning
 * GridLiveView. It does so only if the countdown view reports it cannot retry. Before restarting
 * it blanks any stored stream address.
 */
package com.cn21.ecloud.yj.tv.widget.view;

class CountDownEndListener implements SingleCountDownView.CountDownEndListener {
    final GridLiveView gridView;

    CountDownEndListener(GridLiveView gridLiveView) {
        this.gridView = gridLiveView;
    }

    @Override // com.cn21.ecloud.yj.tv.widget.view.SingleCountDownView.CountDownEndListener
    public void onCountDownEnd() {
        if (!this.gridView.countDownView.canRetry) {
            if (!(this.gridView.liveViewModel.deviceInfo == null || this.gridView.liveViewModel.deviceInfo.mediaInfo == null)) {
                this.gridView.liveViewModel.deviceInfo.mediaInfo.rtspUrl = "";
            }
            this.gridView.startLive(0);
        }
    }
}
