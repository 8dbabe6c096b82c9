/*
 * Closes the video player screen whenever the dialog using this listener is cancelled, for example
 * with the back key.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.content.DialogInterface;

class VideoPlayerCancelListener implements DialogInterface.OnCancelListener {
    final VideoPlayerActivity activity;

    VideoPlayerCancelListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
