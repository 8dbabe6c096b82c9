/*
 * Routes turning list adapter actions to TurningSettingActivity: the add tile opens the add-device
 * flow, and a device click opens the delete dialog for that device's code.
 */
package com.cn21.ecloud.yj.tv.activity;

import com.cn21.ecloud.yj.tv.adapter.TurningListAdapter;

class TurningSettingCallback implements TurningListAdapter.OnTurningActionListener {
    final TurningSettingActivity activity;

    TurningSettingCallback(TurningSettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAddClicked() {
        activity.showAddDevice();
    }

    @Override
    public void onDeviceClicked(String str) {
        activity.showDeleteDialog(str);
    }
}
