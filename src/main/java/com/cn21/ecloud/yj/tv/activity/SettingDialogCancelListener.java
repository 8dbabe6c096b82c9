/*
 * Dismisses the settings screen's update dialog on click and does nothing else, unlike the confirm
 * and OK listeners, which also start a version check.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.view.View;

import com.cn21.ecloud.yj.tv.widget.UpdateDialog;
import com.cn21.ecloud.yj.tv.activity.cloudmedia.SettingActivity1;

class SettingDialogCancelListener implements View.OnClickListener {

    final SettingActivity1 activity;
    final UpdateDialog dialog;

    SettingDialogCancelListener(SettingActivity1 activity, UpdateDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
