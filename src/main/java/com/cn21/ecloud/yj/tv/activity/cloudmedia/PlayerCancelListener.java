/*
 * When a dialog over the player is cancelled, playback resumes, but only if the player is paused
 * and the playback controls are hidden.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.content.DialogInterface;

class PlayerCancelListener implements DialogInterface.OnCancelListener {
    final VideoPlayerActivity1 activity;
    PlayerCancelListener(VideoPlayerActivity1 activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (!activity.mediaPlayer.isPlaying() && !activity.playerController.isControlsVisible()) {
            activity.mediaPlayer.resume();
        }
    }
}
