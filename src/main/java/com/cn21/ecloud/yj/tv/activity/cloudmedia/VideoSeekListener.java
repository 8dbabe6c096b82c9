/*
 * Connects the playback controller to the player activity. Seek requests are logged and then
 * passed straight to the media player with the given position. Play/pause toggles return whatever
 * the activity's togglePlayPause returns.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.util.Log;

import com.cn21.ecloud.yj.player.PlaybackController;

class VideoSeekListener implements PlaybackController.PlaybackCallback {
    final VideoPlayerActivity1 activity;
    VideoSeekListener(VideoPlayerActivity1 activity) {
        this.activity = activity;
    }
    @Override
    public void seekTo(int n) {
        Log.i(">>>>>>", "seeking, " + n + ", onVideoSeekChange");
        activity.mediaPlayer.seekTo(n);
    }
    @Override
    public int togglePlayPause() {
        return activity.togglePlayPause();
    }
}
