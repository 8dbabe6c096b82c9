/*
 * Dialog key listener that tracks a hidden Up/Down key sequence in two counters on the activity.
 * It returns false for every key except the one that completes the sequence, so the dialog handles
 * all others as usual.
 */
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
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        boolean bl = true;
        // Counts Up and Down presses; the key is consumed once both reach ten
        if (KeyEvent.KEYCODE_DPAD_UP == keyCode) {
            // A Down count held at exactly ten survives an Up press, so ten Downs followed by ten
            // Ups also completes the sequence.
            if (activity.downClickCount != 10) {
                activity.downClickCount = 0;
            }
            ++activity.upClickCount;
        } else if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
            if (activity.upClickCount != 10) {
                activity.upClickCount = 0;
            }
            ++activity.downClickCount;
        } else {
            activity.upClickCount = 0;
            activity.downClickCount = 0;
        }
        AppLog.v("YJVideoPlayerActivity1", "mUpClickCount: " + activity.upClickCount + "mDownClickCount:" + activity.downClickCount);
        // Worked example: ten Ups give up=10 and down=0. Ten Downs then leave up at 10, and the
        // tenth makes down=10, so both counters reset and true is returned. An eleventh Up would
        // make up=11, and the next Down would then clear it to 0.
        if (activity.upClickCount < 10 || activity.downClickCount < 10) {
            bl = false;
        }
        if (bl) {
            activity.upClickCount = 0;
            activity.downClickCount = 0;
            return bl;
        }
        bl = false;
        return bl;
    }
}
