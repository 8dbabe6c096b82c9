/*
 * Click handler that only dismisses the given dialog on the single-monitor screen; nothing on the
 * activity is called.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.view.View;

import com.cn21.ecloud.yj.tv.widget.SingleButtonDialog;

class SingleMonitorDismissListener implements View.OnClickListener {

    final SingleMonitorActivity activity;
    final SingleButtonDialog dialog;

    SingleMonitorDismissListener(SingleMonitorActivity activity, SingleButtonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
