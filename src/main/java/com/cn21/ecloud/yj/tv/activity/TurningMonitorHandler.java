/*
 * Drives the rotating monitor screen. TURNING_back fades out and hides the back layout.
 * TURNING_CHANGE advances to the next page, wrapping to page 0 after the last one, and schedules
 * itself again.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

class TurningMonitorHandler extends Handler {

    final TurningMonitorActivity02 activity;

    TurningMonitorHandler(TurningMonitorActivity02 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case TurningMonitorActivity02.TURNING_back:
                // The fade runs from fully opaque to fully transparent over one second.
                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(1000L);
                activity.backLayout.startAnimation(animation);
                activity.backLayout.setVisibility(View.GONE);
                break;
            case TurningMonitorActivity02.TURNING_CHANGE:
                // With a pageCount of 3, pageIndex goes 0, 1, 2 and then back to 0. showPage is
                // called before pageIndex is updated.
                if (activity.pageIndex == activity.pageCount - 1) {
                    activity.showPage(0);
                    activity.pageIndex = 0;
                } else {
                    activity.showPage(activity.pageIndex + 1);
                    activity.pageIndex += 1;
                }
                // turnInterval is in seconds, so 5 reschedules in 5000 ms. Each TURNING_CHANGE posts the
                // next one, so rotation continues until the message is removed.
                activity.mHandler.sendEmptyMessageDelayed(TurningMonitorActivity02.TURNING_CHANGE, TurningMonitorActivity02.turnInterval * 1000);
                break;
        }
    }
}
