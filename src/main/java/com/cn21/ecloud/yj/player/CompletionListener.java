/*
 * Relays the end of playback to the PlayerListener, passing the IjkVideoPlayer wrapper rather than
 * the native player; does nothing when no listener is set.
 */
package com.cn21.ecloud.yj.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class CompletionListener implements IMediaPlayer.OnCompletionListener {
    final IjkVideoPlayer player;

    CompletionListener(IjkVideoPlayer outerClass) {
        player = outerClass;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (player.listener != null) {
            player.listener.onCompletion(player);
        }
    }
}
