/*
 * Swaps the setting icon between its selected and unselected images as the view gains or loses
 * focus.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.os.Build;
import android.view.View;

import com.android.smart.tv.yj.R;

class MainSettingFocusListener implements View.OnFocusChangeListener {

    final MainActivity activity;

    MainSettingFocusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            }
            activity.settingIcon.setImageResource(R.drawable.yj_setting_selected);
        } else {
            // On losing focus the view's elevation is also reset to 0 on Lollipop and newer,
            // before the unselected image returns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                v.setElevation(0);
            }
            activity.settingIcon.setImageResource(R.drawable.yj_setting_unselected);
        }
    }

}
