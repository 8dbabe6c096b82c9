/*
 * Focus effect for the logout button on MainActivity1. Gaining focus raises the view (elevation 1
 * on Lollipop and later, bringToFront on older systems) and shows the selected exit icon. Losing
 * focus sets elevation back to 0 and restores the unselected icon.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.os.Build;
import android.view.View;

import com.android.smart.tv.yj.R;

/*  退出登录焦点处理. */
class ExitFocusListener implements View.OnFocusChangeListener{

    final MainActivity1 activity;

    ExitFocusListener(MainActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                v.setElevation(1);
            }else {
                v.bringToFront();
            }
            activity.logout.setImageResource(R.drawable.yj_exit_selected);
        } else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                v.setElevation(0);
            }
            activity.logout.setImageResource(R.drawable.yj_exit_unselected);
        }
    }
}
