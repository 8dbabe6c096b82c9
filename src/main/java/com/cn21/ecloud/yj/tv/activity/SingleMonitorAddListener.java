/*
 * Click handler for a dialog on the single-monitor screen. It dismisses the dialog, then asks the
 * activity to remove a device using the stored message string and live view.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.view.View;

import com.cn21.ecloud.yj.tv.widget.SingleButtonDialog;
import com.cn21.ecloud.yj.tv.widget.view.SingleLiveView;

class SingleMonitorAddListener implements View.OnClickListener {

    final SingleMonitorActivity activity;
    final SingleButtonDialog dialog;
    final String message;
    final SingleLiveView item;

    SingleMonitorAddListener(SingleMonitorActivity activity, SingleButtonDialog dialog, String message, SingleLiveView item) {
        this.activity = activity;
        this.dialog = dialog;
        this.message = message;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.removeDevice(message, item);
    }
}
