/*
 * Focus effect for MainActivity1's settings button: the icon switches between its selected and
 * unselected images. On blur, Lollipop and later also set the view's elevation to 0, while gaining
 * focus changes only the icon.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.os.Build;
import android.view.View;

import com.android.smart.tv.yj.R;

/*  设置按钮焦点效果. */
class SettingFocusListener implements View.OnFocusChangeListener{

    final MainActivity1 activity;

    SettingFocusListener(MainActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            }
            activity.setting.setImageResource(R.drawable.yj_setting_selected);
        } else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                v.setElevation(0);
            }
            activity.setting.setImageResource(R.drawable.yj_setting_unselected);
        }
    }
}
