/*
 * An exit button click on the video player finishes the player activity, the same action as
 * PlayerBackClickListener.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.view.View;

class PlayerExitClickListener implements View.OnClickListener {
    final VideoPlayerActivity1 activity;
    PlayerExitClickListener(VideoPlayerActivity1 activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
