/*
 * Once prepared, notifies the PlayerListener, starts the native player, starts the one-second
 * position poll and reports 100% buffering at position 0. Without a listener none of this runs, so
 * playback isn't started here.
 */
package com.cn21.ecloud.yj.player;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PreparedListener implements IMediaPlayer.OnPreparedListener {
    final IjkVideoPlayer player;

    PreparedListener(IjkVideoPlayer outerClass) {
        player = outerClass;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        if (player.listener != null) {
            player.listener.onPrepared2(player);
            player.player.start();
            player.handler.sendEmptyMessage(1);
            Log.d("<><><>", "mediacode real " + player.player.getVideoDecoder());
            player.listener.onBufferingChanged(player, 100);
            player.listener.onPositionChanged(player, 0);
        }
    }
}
