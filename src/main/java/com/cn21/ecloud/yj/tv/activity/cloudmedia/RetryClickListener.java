/*
 * Retry button on the monitor screen. In order, it hides the countdown, resets the view to state 0
 * and restarts live playback with startLive(0).
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final MonitorActivity1 activity;

    RetryClickListener(MonitorActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideCountDown();
        this.activity.showState(0);
        this.activity.startLive(0);
    }
}
