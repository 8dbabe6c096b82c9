package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.view.View;

class PlayerRetryClickListener implements View.OnClickListener {
    final VideoPlayerActivity1 activity;

    PlayerRetryClickListener(VideoPlayerActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // After an error a fresh player is built and playback starts again.
        activity.createPlayer();
        activity.viewModel.startPlay();
    }
}
