/*
 * Handles the confirm button of a device-removal dialog. It closes the dialog, then asks the grid
 * monitor activity to remove the device, using the id and live view captured when the listener was
 * built.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.view.View;

import com.cn21.ecloud.yj.tv.widget.SingleButtonDialog;
import com.cn21.ecloud.yj.tv.widget.view.GridLiveView;

class DeviceRemoveClickListener implements View.OnClickListener {

    final GridMonitorActivity activity;
    final SingleButtonDialog dialog;
    final String deviceId;
    final GridLiveView monitorView;

    DeviceRemoveClickListener(GridMonitorActivity gridMonitorActivity, SingleButtonDialog singleButtonDialog, String id, GridLiveView gridLiveView) {
        activity = gridMonitorActivity;
        dialog = singleButtonDialog;
        deviceId = id;
        monitorView = gridLiveView;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.removeDevice(deviceId, monitorView);
    }
}
