/*
 * Handles a click on an update dialog button by dismissing the dialog first and then asking the
 * main activity to run its version-update check again.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.view.View;

import com.cn21.ecloud.yj.tv.widget.UpdateDialog;

class MainDialogCancelListener implements View.OnClickListener {

    final MainActivity activity;

    final UpdateDialog dialog;

    MainDialogCancelListener(MainActivity activity, UpdateDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.checkVersionUpdate();
    }

}
