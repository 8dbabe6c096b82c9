/*
 * When the dialog using this listener is cancelled, playback resumes only if the player is paused
 * and the playback controls are hidden, so a visible control bar keeps it paused.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.content.DialogInterface;

class VideoResumeCancelListener implements DialogInterface.OnCancelListener {
    final VideoPlayerActivity activity;

    VideoResumeCancelListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        if(!activity.mediaPlayer.isPlaying() && !activity.playerController.isControlsVisible()) {
            activity.mediaPlayer.resume();
        }
    }
}
