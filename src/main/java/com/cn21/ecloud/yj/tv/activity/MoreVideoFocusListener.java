/*
 * Styles the more-video screen's search-down control by focus. Gaining focus raises the view
 * (elevation on Lollipop and newer, bringToFront otherwise), hides the unselected view, sets the
 * selected background and shows the date text. Losing focus reverses these with a transparent
 * white background.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.os.Build;
import android.view.View;

import com.android.smart.tv.yj.R;

class MoreVideoFocusListener implements View.OnFocusChangeListener {

    final MoreVideoActivity activity;

    MoreVideoFocusListener(MoreVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                v.setElevation(1);
            } else {
                v.bringToFront();
            }
            activity.downUnselectedView.setVisibility(View.GONE);
            activity.searchDownLayout.setBackgroundResource(R.drawable.more_cloud_down_selected);
            activity.searchDownDateText.setVisibility(View.VISIBLE);
        } else {
            // Both branches must toggle the same three views, or the control can be left half
            // highlighted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                v.setElevation(0);
            }
            activity.downUnselectedView.setVisibility(View.VISIBLE);
            activity.searchDownLayout.setBackgroundResource(R.color.yj_white_transparent);
            activity.searchDownDateText.setVisibility(View.GONE);
        }
    }

}
