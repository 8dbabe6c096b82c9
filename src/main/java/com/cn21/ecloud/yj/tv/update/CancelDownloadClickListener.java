/*
 * Cancel button on the download progress dialog: marks the callback cancelled so its onError shows
 * no retry dialog, then cancels the running download task.
 */
package com.cn21.ecloud.yj.tv.update;

import android.view.View;

class CancelDownloadClickListener implements View.OnClickListener {
    final UpdateManager.DialogDownloadCallback callback;

    CancelDownloadClickListener(UpdateManager.DialogDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.mIsCancelled = true;
        UpdateManager.currentDownloadTask.cancel();
    }
}
