package com.cn21.ecloud.yj.tv.activity;

import android.view.View;

class MonitorRetryClickListener implements View.OnClickListener {

    final MonitorActivity activity;

    MonitorRetryClickListener(MonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetCountDown();
        activity.setPlaybackState(0);
        activity.loadStream();
    }

}
