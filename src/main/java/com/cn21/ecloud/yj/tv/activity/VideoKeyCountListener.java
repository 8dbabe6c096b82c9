/*
 * Counts D-pad up and down key events reaching a player dialog and consumes the event once both
 * counters reach ten, then resets them.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.cn21.ecloud.yj.support.AppLog;

class VideoKeyCountListener implements DialogInterface.OnKeyListener {
    final VideoPlayerActivity activity;

    VideoKeyCountListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes the key once up and down have each been pressed ten times, then resets the counters
        boolean canRestart = false;

        if(KeyEvent.KEYCODE_DPAD_UP == keyCode) {
            // No action filter is applied, so key-down and key-up events both count. An up event
            // resets the down count unless it is exactly 10, and the reverse holds for down
            // events, while any other key clears both. For example, ten up events then ten down
            // events reach 10 and 10, and the listener returns true.
            if (activity.downClickCount != 10)
                activity.downClickCount = 0;
            activity.upClickCount++;
        } else if(KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
            if (activity.upClickCount != 10)
                activity.upClickCount = 0;
            activity.downClickCount++;
        } else {
            activity.upClickCount = 0;
            activity.downClickCount = 0;
        }
        AppLog.verbose("YJVideoPlayerActivity", "mUpClickCount: " + activity.upClickCount + "mDownClickCount:" + activity.downClickCount);
        if(activity.upClickCount >= 10 && activity.downClickCount >= 10){
            canRestart = true;
        }
        if(canRestart){
            activity.upClickCount = 0;
            activity.downClickCount = 0;
        }
        return canRestart;
    }
}
