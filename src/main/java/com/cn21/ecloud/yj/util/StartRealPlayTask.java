/*
 * Starts live play of one channel on the player's MediaFetch from a pool thread. Success is
 * reported later through MSG_START_PLAY.
 */
package com.cn21.ecloud.yj.util;

import com.cn21.ecloud.yj.support.AppLog;

class StartRealPlayTask implements Runnable {
    final CameraPlayer player;
    final int channel;

    StartRealPlayTask(CameraPlayer player, int channel) {
        this.player = player;
        this.channel = channel;
    }

    public void run() {
        try {
            AppLog.info(CameraPlayer.TAG, "run: StartRealPlay:" + this.channel);
            this.player.mediaFetch.StartRealPlay(this.channel);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
