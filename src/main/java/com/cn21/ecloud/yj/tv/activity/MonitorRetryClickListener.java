/*
 * Handles the retry button: it hides the countdown, switches the monitor activity to state 0 and
 * starts live playback again with startLive(0).
 */
package com.cn21.ecloud.yj.tv.activity;

import android.view.View;
import com.cn21.ecloud.yj.tv.activity.cloudmedia.MonitorActivity1;

class MonitorRetryClickListener implements View.OnClickListener {

    final MonitorActivity1 activity;

    MonitorRetryClickListener(MonitorActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideCountDown();
        activity.showState(0);
        activity.startLive(0);
    }

}
