/*
 * Maps ijkplayer info events to PlayerListener buffering reports: buffering start reports 0, and
 * buffering end or the first rendered video frame reports 100. It always returns false.
 */
package com.cn21.ecloud.yj.player;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class InfoListener implements IMediaPlayer.OnInfoListener {
    final IjkVideoPlayer player;

    InfoListener(IjkVideoPlayer outerClass) {
        player = outerClass;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {

        Log.i("IjkMediaPlayer", "onInfo: " + what + "  extra = " + extra);
        Log.i("wangchl", "onInfo: " + what + "  extra = " + extra);
        switch (what) {
        // No break: buffering end shares the 100% report below.
        case IMediaPlayer.MEDIA_INFO_BUFFERING_END: {
            Log.d("wangchl", "onBuffering MEDIA_INFO_BUFFERING_END");
        }
            // falls through
        case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: {
            Log.d("wangchl", "onBuffering MEDIA_INFO_VIDEO_RENDERING_START");
            // Only the first-frame event consumes mStartTime, resetting it to 0 so the interval
            // since start() is taken once.
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                long time = System.currentTimeMillis() - player.mStartTime;

                player.mStartTime = 0;
            }
            if (player.listener != null) {
                player.listener.onBufferingChanged(player, 100);
            }
        }
            break;
        case IMediaPlayer.MEDIA_INFO_BUFFERING_START: {
            Log.d("wangchl", "onBuffering MEDIA_INFO_BUFFERING_START");
            if (player.listener != null) {
                player.listener.onBufferingChanged(player, 0);
            }
        }
            break;
        }
        return false;
    }
}
