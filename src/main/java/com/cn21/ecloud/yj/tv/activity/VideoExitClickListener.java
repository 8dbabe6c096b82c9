/*
 * Exit button handler for the video player: a click simply finishes VideoPlayerActivity, closing
 * the playback screen.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.view.View;

class VideoExitClickListener implements View.OnClickListener {
    final VideoPlayerActivity activity;

    VideoExitClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
