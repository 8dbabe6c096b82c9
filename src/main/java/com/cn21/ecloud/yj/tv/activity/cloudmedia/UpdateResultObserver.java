/*
 * Shows the outcome of an update as a dialog on the settings screen that cannot be cancelled.
 * Result 1 shows a success dialog with a single confirm button. Result 2 shows a failure dialog
 * with retry and cancel. Any other value shows nothing.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.tv.widget.UpdateDialog;

class UpdateResultObserver implements Observer {
    final SettingActivity1 activity;
    UpdateResultObserver(SettingActivity1 activity) {
        this.activity = activity;
    }
    @Override
    public void onChanged(@Nullable Object object) {
        showUpdateResultDialog((Integer)object);
    }
    public void showUpdateResultDialog(@Nullable Integer integer) {
        if (integer == 1) {
            // Confirm leads to UpdateConfirmClickListener, which dismisses this dialog and starts
            // a new version check. The version text in the message is the fixed literal v2.7.
            UpdateDialog updateDialog = UpdateDialog.createResult(activity, 10002);
            updateDialog.setLongButton(activity.getResources().getString(R.string.yj_dialog_confirm), new UpdateConfirmClickListener(this, updateDialog));
            updateDialog.setImageText(activity.getString(R.string.yj_dialog_update_success_version, "v2.7"));
            updateDialog.setCancelable(false);
            updateDialog.show();
        } else if (integer == 2) {
            UpdateDialog updateDialog = UpdateDialog.createResult(activity, 10000);
            updateDialog.setConfirmButton(activity.getResources().getString(R.string.yj_dialog_again), new UpdateRetryClickListener(this, updateDialog));
            // Retry and cancel both dismiss the dialog, but only retry calls startVersionCheck
            // again.
            updateDialog.setCancelButton(activity.getResources().getString(R.string.yj_dialog_cancel), new UpdateCancelClickListener(this, updateDialog));
            updateDialog.setImageText(activity.getResources().getString(R.string.yj_dialog_update_fail));
            updateDialog.setCancelable(false);
            updateDialog.show();
        }
    }
}
