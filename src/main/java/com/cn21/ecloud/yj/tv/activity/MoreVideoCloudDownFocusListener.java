/*
 * Switches the lower empty-search panel of the more-video screen between its focused and unfocused
 * look.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.os.Build;
import android.view.View;

import com.android.smart.tv.yj.R;

class MoreVideoCloudDownFocusListener implements View.OnFocusChangeListener {

    final MoreVideoActivity activity;

    MoreVideoCloudDownFocusListener(MoreVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        //有焦点
        if (hasFocus) {
            //提前
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later, a small elevation raises the focused view. Older versions
                // have no elevation, so the view is moved to the front of its parent instead.
                v.setElevation(1.0f);
            } else {
                v.bringToFront();
            }
            activity.emptyDownUnselectedView.setVisibility(View.GONE);
            activity.emptySearchDownLayout.setBackgroundResource(R.drawable.more_cloud_down_selected);
            activity.emptyDownDateText.setVisibility(View.VISIBLE);
            return;
        }
        //回退
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On focus loss only the elevation is reset, so a view raised by bringToFront keeps
            // its place at the front.
            v.setElevation(0.0f);
        }
        activity.emptyDownUnselectedView.setVisibility(View.VISIBLE);
        activity.emptySearchDownLayout.setBackgroundResource(R.color.yj_white_transparent);
        activity.emptyDownDateText.setVisibility(View.GONE);
    }
}
