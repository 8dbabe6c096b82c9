/*
 * Restart handler: a click asks VideoPlayerActivity to play from position 0, the start of the
 * video.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.view.View;

class VideoRestartClickListener implements View.OnClickListener {
    final VideoPlayerActivity activity;

    VideoRestartClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.playFromPosition(0);
    }
}
