/*
 * Highlights the exit control as focus moves. When the view gains focus it is raised (elevation 1
 * on Lollipop and newer, bringToFront before that) and the logout icon switches to its selected
 * image; losing focus restores it.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.os.Build;
import android.view.View;

import com.android.smart.tv.yj.R;

class MainExitFocusListener implements View.OnFocusChangeListener {

    final MainActivity activity;

    MainExitFocusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                v.setElevation(1);
            } else {
                v.bringToFront();
            }
            activity.logoutIcon.setImageResource(R.drawable.yj_exit_selected);
        } else {
            // Only elevation is reset here, so older releases keep whatever order bringToFront
            // left.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                v.setElevation(0);
            }
            activity.logoutIcon.setImageResource(R.drawable.yj_exit_unselected);
        }
    }

}
