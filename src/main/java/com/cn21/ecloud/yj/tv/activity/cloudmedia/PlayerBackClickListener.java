/*
 * A back button click on the video player closes the player activity through finish, with no other
 * cleanup here.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.view.View;

class PlayerBackClickListener implements View.OnClickListener {
    final VideoPlayerActivity1 activity;
    PlayerBackClickListener(VideoPlayerActivity1 activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
