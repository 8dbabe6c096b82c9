/*
 * Confirm action for the delete-device dialog: it dismisses the dialog first, then asks
 * TurningSettingActivity to remove the device whose code was captured when this listener was
 * built.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.view.View;

import com.cn21.ecloud.yj.tv.widget.SingleButtonDialog;

class DeleteDeviceClickListener implements View.OnClickListener {
    final TurningSettingActivity activity;
    final SingleButtonDialog dialog;
    final String deviceCode;

    DeleteDeviceClickListener(TurningSettingActivity activity,SingleButtonDialog dialog,String str) {
        this.activity = activity;
        this.dialog = dialog;
        this.deviceCode = str;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.removeDevice(deviceCode);
    }
}
