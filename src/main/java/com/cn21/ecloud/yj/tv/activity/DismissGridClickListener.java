/*
 * Cancel action for the clear-all dialog: it closes the activity's clearDialog without touching
 * the device grid or stored data.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.view.View;

class DismissGridClickListener implements View.OnClickListener {
    final TurningSettingActivity activity;

    DismissGridClickListener(TurningSettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // 取消
        activity.clearDialog.dismiss();
    }
}
