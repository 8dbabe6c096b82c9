/*
 * Cancel button of the exit dialog: it records an exit_dialog_cancel tracking event, then
 * dismisses the activity's exit dialog.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.view.View;

import com.cn21.ecloud.yj.util.account.ProxyFlags;

class ExitCancelClickListener implements View.OnClickListener {

    final MainActivity activity;

    ExitCancelClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        ProxyFlags.trackEvent(activity, "exit_dialog_cancel", null, null);
        activity.exitDialog.dismiss();
    }
}
