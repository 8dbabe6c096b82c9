/*
 * Restyles the down date button on the more-videos screen as its focus changes. When it gains
 * focus, the view rises above its siblings, the unselected image is hidden, the search-down layout
 * gets its selected background and the date text appears. When it loses focus, all three are
 * reverted.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.os.Build;
import android.view.View;

import com.android.smart.tv.yj.R;

class MoreVideoDownFocusListener implements View.OnFocusChangeListener {
    final MoreVideoActivity1 activity;
    MoreVideoDownFocusListener(MoreVideoActivity1 activity) {
        this.activity = activity;
    }
    @Override
    public void onFocusChange(View view, boolean bl) {
        if (bl) {
            // Elevation exists only from API 21; older releases call bringToFront instead, so the
            // view is drawn on top of its siblings.
            if (Build.VERSION.SDK_INT >= 21) {
                view.setElevation(1.0f);
            } else {
                view.bringToFront();
            }
            activity.cloudDownUnselectedImage.setVisibility(View.GONE);
            activity.searchDownLayout.setBackgroundResource(R.drawable.more_cloud_down_selected);
            activity.searchDateDownText.setVisibility(View.VISIBLE);
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                view.setElevation(0.0f);
            }
            activity.cloudDownUnselectedImage.setVisibility(View.VISIBLE);
            activity.searchDownLayout.setBackgroundResource(R.color.yj_white_transparent);
            activity.searchDateDownText.setVisibility(View.GONE);
        }
    }
}
