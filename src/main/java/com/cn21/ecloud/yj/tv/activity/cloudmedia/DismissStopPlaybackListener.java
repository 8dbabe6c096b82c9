/*
 * Click handler that closes an update dialog. Only when the main view model reports launch source
 * 1 does it also finish every activity tracked by ActivityManager2; for any other source only the
 * dialog closes.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.view.View;

import com.cn21.ecloud.yj.base.ActivityManager2;
import com.cn21.ecloud.yj.tv.widget.UpdateDialog;

class DismissStopPlaybackListener implements View.OnClickListener {

    final UpdateStatusObserver mainHolder;

    final UpdateDialog dialog;

    DismissStopPlaybackListener(UpdateStatusObserver holder, UpdateDialog dialog) {
        this.mainHolder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (mainHolder.activity.mainViewModel.getLaunchSource() == 1) {
            ActivityManager2.getInstance().finishAllActivities();
        }
    }
}
