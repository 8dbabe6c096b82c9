/*
 * Receives the MediaFetch library's video-encrypted callback for one OpenCameraTask and posts a
 * VideoEncryptedTask to the player's handler, so any follow-up runs on that handler's thread.
 */
package com.cn21.ecloud.yj.util;

import android.util.Log;

import com.selvenex.ipcam.MediaFetch;

class EncryptCallbackListener extends MediaFetch.encryptCallback {
    final OpenCameraTask task;

    EncryptCallbackListener(OpenCameraTask task) {
        this.task = task;
    }

    public void onVideoEncrypted() {
        Log.i(CameraPlayer.TAG, "onVideoEncrypted: video encrypted");
        // Nothing is posted when no listener is set.
        if (this.task.player.listener != null) {
            this.task.player.handler.post(new VideoEncryptedTask(this));
        }

    }
}
