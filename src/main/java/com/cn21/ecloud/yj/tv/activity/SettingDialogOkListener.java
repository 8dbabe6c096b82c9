/*
 * Takes the same steps as the confirm listener: on click it dismisses the update dialog, then
 * starts the activity's version check.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.view.View;

import com.cn21.ecloud.yj.tv.widget.UpdateDialog;
import com.cn21.ecloud.yj.tv.activity.cloudmedia.SettingActivity1;

class SettingDialogOkListener implements View.OnClickListener {

    final SettingActivity1 activity;
    final UpdateDialog dialog;

    SettingDialogOkListener(SettingActivity1 activity, UpdateDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        //开始检测版本
        dialog.dismiss();
        // The check starts after dismissal, within the same click.
        activity.startVersionCheck();
    }
}
