/*
 * Runs on the player's pool to create and open the camera connection. When there is no MediaFetch,
 * or no connection, it builds one from buildVideoInfo, bound to the surface view if set and
 * otherwise to the texture view. It then installs an encryption callback and calls opencamera,
 * whose outcome arrives later as handler messages. If no MediaFetch could be made, or anything
 * throws, a connection-failure notice is posted to the listener on the handler thread.
 */
package com.cn21.ecloud.yj.util;

import com.selvenex.ipcam.MediaFetchFactory;
import com.selvenex.ipcam.VideoInfo;

class OpenCameraTask implements Runnable {
    final CameraPlayer player;

    OpenCameraTask(CameraPlayer player) {
        this.player = player;
    }

    public void run() {
        try {
            if (this.player.mediaFetch == null || !this.player.cameraConnected) {
                VideoInfo videoInfo = this.player.buildVideoInfo();
                if (this.player.mSurfaceView != null) {
                    this.player.mediaFetch = MediaFetchFactory.makeMeidaFetch(this.player.handler, this.player.mSurfaceView, videoInfo);

                } else if (this.player.mTextureView != null) {
                    this.player.mediaFetch = MediaFetchFactory.makeMeidaFetch(this.player.handler, this.player.mTextureView, videoInfo);

                }

            }

            if (this.player.mediaFetch != null) {
                this.player.mediaFetch.setEncryptCallback(new EncryptCallbackListener(this));
                // When already connected, only the encryption callback is refreshed and the camera
                // is not opened again.
                if (!this.player.cameraConnected){
                    this.player.mediaFetch.opencamera();
                }
            } else if (this.player.listener != null) {
                this.player.handler.post(new OpenFailedTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.player.listener != null) {
                this.player.handler.post(new OpenErrorTask(this));
            }
        }

    }
}
