/*
 * Resumes the paused player on click, with the same guard as PlayerCancelListener: nothing happens
 * if the player is already playing or the controls are showing.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.view.View;

class PlayerResumeClickListener implements View.OnClickListener {
    final VideoPlayerActivity1 activity;
    PlayerResumeClickListener(VideoPlayerActivity1 activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if (!activity.mediaPlayer.isPlaying() && !activity.playerController.isControlsVisible()) {
            activity.mediaPlayer.resume();
        }
    }
}
