/*
 * Cancel listener for a dialog on the video player; cancelling that dialog finishes the whole
 * player activity.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.content.DialogInterface;

class PlayerDismissListener implements DialogInterface.OnCancelListener {
    final VideoPlayerActivity1 activity;
    PlayerDismissListener(VideoPlayerActivity1 activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.finish();
    }
}
