/*
 * Bridges HttpDownloader progress into the download task: each event republishes total size and
 * then bytes loaded, the order onProgressUpdate reads them in; onFinish does nothing.
 */
package com.cn21.ecloud.yj.tv.update;

import com.cn21.ecloud.yj.account.TransferTask;

class DownloadProgressListener implements TransferTask.TransferListener {
    final UpdateManager.DownloadTask task;

    DownloadProgressListener(UpdateManager.DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(TransferTask transferTask, long increment, long loaded, long totalSize) {
        task.publishProgress(totalSize, loaded);
    }

    @Override
    public void onFinish(TransferTask finishTask) {
    }
}
