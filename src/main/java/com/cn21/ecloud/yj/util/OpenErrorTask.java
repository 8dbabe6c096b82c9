/*
 * Tells the listener, on the handler thread, that opening the camera threw an exception.
 */
package com.cn21.ecloud.yj.util;

class OpenErrorTask implements Runnable {
    final OpenCameraTask task;

    OpenErrorTask(OpenCameraTask task) {
        this.task = task;
    }

    public void run() {
        this.task.player.listener.onCameraConnection(false, "摄像机连接失败");
    }
}
