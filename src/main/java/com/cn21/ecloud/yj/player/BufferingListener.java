/*
 * Forwards ijkplayer buffering percentages to IjkVideoPlayer.onBufferingProgress, but only while a
 * PlayerListener is set.
 */
package com.cn21.ecloud.yj.player;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class BufferingListener implements IMediaPlayer.OnBufferingUpdateListener {
    final IjkVideoPlayer player;

    BufferingListener(IjkVideoPlayer outerClass) {
        player = outerClass;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        // Without a listener the update is dropped.
        if (player.listener != null) {
            Log.d("wangchl", "onBuffering Update " + percent);
            player.onBufferingProgress(percent);
        }
    }
}
