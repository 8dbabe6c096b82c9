package com.cn21.ecloud.yj.tv.activity;

import android.view.View;

import com.cn21.ecloud.yj.tv.widget.UpdateDialog;

class SettingDialogCancelListener implements View.OnClickListener {

    final SettingActivity activity;
    final UpdateDialog dialog;

    SettingDialogCancelListener(SettingActivity activity, UpdateDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Cancel only closes the dialog; no version check starts.
        dialog.dismiss();
    }
}
