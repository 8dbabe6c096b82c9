package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.cn21.ecloud.yj.support.AppLog;

class PlayerKeyListener implements DialogInterface.OnKeyListener {
    final VideoPlayerActivity1 activity;
    PlayerKeyListener(VideoPlayerActivity1 activity) {
        this.activity = activity;
    }
    @Override
    public boolean onKey(DialogInterface dialogInterface, int n, KeyEvent keyEvent) {
        // The order matters: exactly ten ups, then ten downs. A down clears the up count unless it
        // is exactly 10, so eleven ups fail. Any other key clears both counts.
        boolean bl = true;
        // Counts presses of key codes 19 (up) and 20 (down); the key is consumed once both reach ten
        if (19 == n) {
            if (activity.errorCount != 10) {
                activity.errorCount = 0;
            }
            ++activity.retryCount;
        } else if (20 == n) {
            if (activity.retryCount != 10) {
                activity.retryCount = 0;
            }
            ++activity.errorCount;
        } else {
            activity.retryCount = 0;
            activity.errorCount = 0;
        }
        AppLog.v("YJVideoPlayerActivity1", "mUpClickCount: " + activity.retryCount + "mDownClickCount:" + activity.errorCount);
        if (activity.retryCount < 10 || activity.errorCount < 10) {
            bl = false;
        }
        // On success both counters reset and the key is consumed; otherwise it passes through.
        if (bl) {
            activity.retryCount = 0;
            activity.errorCount = 0;
            return bl;
        }
        bl = false;
        return bl;
    }
}
