/*
 * Connects the PlaybackController to VideoPlayerActivity: seek requests pass the given value
 * straight to the media player, and play/pause toggles return whatever the activity reports.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.util.Log;

import com.cn21.ecloud.yj.player.PlaybackController;

class VideoSeekCallback implements PlaybackController.PlaybackCallback{
    final VideoPlayerActivity activity;

    VideoSeekCallback(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void seekTo(int duration) {
        Log.i(">>>>>>", "seeking, "+duration+", onVideoSeekChange");
        activity.mediaPlayer.seekTo(duration);
    }

    @Override
    public int togglePlayPause() {
        return activity.togglePlayPause();
    }
}
