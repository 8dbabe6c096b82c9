/*
 * Restyles the clear button image of a TurningSettingActivity on focus changes, raising the
 * focused view above its neighbours and swapping both its background and foreground drawables.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.os.Build;
import android.view.View;

import com.android.smart.tv.yj.R;

class ClearButtonFocusListener implements View.OnFocusChangeListener {
    final TurningSettingActivity activity;

    ClearButtonFocusListener(TurningSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // On API 21 and later, a one-unit elevation draws the focused view over its siblings.
            // Older versions have no elevation, so bringToFront reorders the view instead, and on
            // focus loss only newer versions reset it.
            if (Build.VERSION.SDK_INT >= 21) {
                v.setElevation(1);
            } else {
                v.bringToFront();
            }
            activity.clearImage.setBackgroundResource(R.drawable.yj_turning_clear_btn_selected);
            activity.clearImage.setImageResource(R.drawable.yj_turning_clear_selected);

        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                v.setElevation(0);
            }
            activity.clearImage.setImageResource(R.drawable.yj_turning_clear_unselected);
            activity.clearImage.setBackgroundResource(R.drawable.yj_turning_clear_btn_unselected);
        }
    }
}
