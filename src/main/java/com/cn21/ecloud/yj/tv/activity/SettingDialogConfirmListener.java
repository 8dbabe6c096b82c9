/*
 * On click, dismisses the settings screen's update dialog and then asks the activity to start a
 * version check.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.view.View;

import com.cn21.ecloud.yj.tv.widget.UpdateDialog;
import com.cn21.ecloud.yj.tv.activity.cloudmedia.SettingActivity1;

class SettingDialogConfirmListener implements View.OnClickListener {

    final SettingActivity1 activity;
    final UpdateDialog dialog;

    SettingDialogConfirmListener(SettingActivity1 activity, UpdateDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the dialog is gone before the check begins.
        dialog.dismiss();
        //开始检测版本
        activity.startVersionCheck();
    }
}
