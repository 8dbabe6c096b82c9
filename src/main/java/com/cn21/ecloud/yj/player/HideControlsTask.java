/*
 * Calls the controller's PlaybackCallback.togglePlayPause when run; SeekListener posts it one
 * second after committing a seek.
 */
package com.cn21.ecloud.yj.player;

class HideControlsTask implements Runnable {
    final SeekListener seekListener;

    HideControlsTask(SeekListener outer) {
        seekListener = outer;
    }

    @Override
    public void run() {
        seekListener.controller.listener.togglePlayPause();
    }
}
