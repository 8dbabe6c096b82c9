/*
 * Click handler that ends the video player screen by calling finish on its VideoPlayerActivity,
 * with no other work.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.view.View;

class VideoFinishClickListener implements View.OnClickListener {
    final VideoPlayerActivity activity;

    VideoFinishClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
