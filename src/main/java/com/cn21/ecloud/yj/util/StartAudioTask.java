/*
 * Starts audio on the player's MediaFetch from a pool thread. startSound queues it only after
 * checking that a MediaFetch exists and that live play was started.
 */
package com.cn21.ecloud.yj.util;

class StartAudioTask implements Runnable {
    final CameraPlayer player;

    StartAudioTask(CameraPlayer player) {
        this.player = player;
    }

    public void run() {
        this.player.mediaFetch.startAudio();
    }
}
