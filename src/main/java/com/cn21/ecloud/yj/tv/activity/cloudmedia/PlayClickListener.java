/*
 * On click, asks the video player's view model to replay and touches no other state on the
 * activity.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final VideoPlayerActivity1 activity;
    PlayClickListener(VideoPlayerActivity1 activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.viewModel.replay();
    }
}
