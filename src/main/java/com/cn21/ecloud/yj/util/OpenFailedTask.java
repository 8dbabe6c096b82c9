/*
 * Tells the listener, on the handler thread, that no MediaFetch could be created for the camera.
 */
package com.cn21.ecloud.yj.util;

class OpenFailedTask implements Runnable {
    final OpenCameraTask task;

    OpenFailedTask(OpenCameraTask task) {
        this.task = task;
    }

    public void run() {
        this.task.player.listener.onCameraConnection(false, "摄像机连接失败");
    }
}
