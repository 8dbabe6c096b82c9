/*
 * Swaps the add-device image of a TurningSettingActivity between its selected and unselected
 * drawables as the watched view gains or loses focus, so the highlight follows D-pad focus.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.view.View;

import com.android.smart.tv.yj.R;

class AddDeviceFocusListener implements View.OnFocusChangeListener {
    final TurningSettingActivity activity;

    AddDeviceFocusListener(TurningSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.addDeviceImage.setImageResource(R.drawable.yj_turning_add_device_selected);

        } else {
            activity.addDeviceImage.setImageResource(R.drawable.yj_turning_add_device_unselected);
        }
    }
}
