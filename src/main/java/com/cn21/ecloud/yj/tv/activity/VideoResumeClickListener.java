/*
 * Click handler that resumes the media player only while it is not playing and the playback
 * controls are hidden, and otherwise does nothing.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.view.View;

class VideoResumeClickListener implements View.OnClickListener {
    final VideoPlayerActivity activity;

    VideoResumeClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // 继续播放
        if(!activity.mediaPlayer.isPlaying() && !activity.playerController.isControlsVisible()) {
            activity.mediaPlayer.resume();
        }
    }
}
