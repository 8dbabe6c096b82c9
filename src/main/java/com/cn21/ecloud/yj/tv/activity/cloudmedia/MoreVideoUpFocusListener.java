/*
 * Styles the empty-state up date button by focus. Gaining focus raises the view, hides the empty
 * up unselected image, sets the up selected background and shows the up date text. Losing focus
 * restores the image, a transparent background and hidden text.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.os.Build;
import android.view.View;

import com.android.smart.tv.yj.R;

class MoreVideoUpFocusListener implements View.OnFocusChangeListener {
    final MoreVideoActivity1 activity;
    MoreVideoUpFocusListener(MoreVideoActivity1 activity) {
        this.activity = activity;
    }
    @Override
    public void onFocusChange(View view, boolean bl) {
        if (bl) {
            if (Build.VERSION.SDK_INT >= 21) {
                view.setElevation(1.0f);
            } else {
                view.bringToFront();
            }
            activity.emptyCloudUpUnselectedImage.setVisibility(View.GONE);
            activity.emptySearchUpLayout.setBackgroundResource(R.drawable.more_cloud_up_selected);
            activity.emptyDateUpText.setVisibility(View.VISIBLE);
        } else {
            // Elevation is reset to zero only on API 21 and up, which matches where it was raised.
            if (Build.VERSION.SDK_INT >= 21) {
                view.setElevation(0.0f);
            }
            activity.emptyCloudUpUnselectedImage.setVisibility(View.VISIBLE);
            activity.emptySearchUpLayout.setBackgroundResource(R.color.yj_white_transparent);
            activity.emptyDateUpText.setVisibility(View.GONE);
        }
    }
}
