/*
 * Click listener that closes the single-button dialog passed to its constructor and does nothing
 * else, leaving page state unchanged.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.view.View;

import com.cn21.ecloud.yj.tv.widget.SingleButtonDialog;

class DismissDialogClickListener implements View.OnClickListener {
    final TurningSettingActivity activity;
    final SingleButtonDialog dialog;

    DismissDialogClickListener(TurningSettingActivity activity,SingleButtonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
