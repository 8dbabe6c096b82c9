/*
 * Posted to the player's handler when the library reports encrypted video. Its run body is empty,
 * so posting it has no effect beyond a turn on the handler thread.
 */
package com.cn21.ecloud.yj.util;

class VideoEncryptedTask implements Runnable {
    final EncryptCallbackListener parent;

    VideoEncryptedTask(EncryptCallbackListener parent) {
        this.parent = parent;
    }

    public void run() {
    }
}
