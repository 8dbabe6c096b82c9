/*
 * Click listener bound to VideoPlayerActivity whose onClick body is empty, so clicks on its view
 * do nothing.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.view.View;

class VideoPlayerClickListener implements View.OnClickListener {
    final VideoPlayerActivity activity;

    VideoPlayerClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
