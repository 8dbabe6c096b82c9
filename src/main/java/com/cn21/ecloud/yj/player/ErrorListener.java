package com.cn21.ecloud.yj.player;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class ErrorListener implements IMediaPlayer.OnErrorListener {
    final IjkVideoPlayer player;

    ErrorListener(IjkVideoPlayer outerClass) {
        player = outerClass;
    }

    /**
     * Returns what the listener returns, or false when no listener is set. When false, ijkplayer
     * treats the error as unhandled and also fires completion.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.d("<><><>", "onError " + what + " " + extra);
        if (player.listener != null) {
            return player.listener.onError(player, what, extra);
        }
        return false;
    }
}
