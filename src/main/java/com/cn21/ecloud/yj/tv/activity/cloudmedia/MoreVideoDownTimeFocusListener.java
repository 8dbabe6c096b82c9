/*
 * Applies the same focus styling as the down date button to the empty-state copy of the controls.
 * Focus hides the empty down unselected image, puts the selected background on the empty
 * search-down layout and shows its date text. Losing focus reverts all three.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.os.Build;
import android.view.View;

import com.android.smart.tv.yj.R;

class MoreVideoDownTimeFocusListener implements View.OnFocusChangeListener {
    final MoreVideoActivity1 activity;
    MoreVideoDownTimeFocusListener(MoreVideoActivity1 activity) {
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
            activity.emptyCloudDownUnselectedImage.setVisibility(View.GONE);
            activity.emptySearchDownLayout.setBackgroundResource(R.drawable.more_cloud_down_selected);
            activity.emptyDateDownText.setVisibility(View.VISIBLE);
        } else {
            // Below API 21 nothing undoes bringToFront, so after losing focus the view keeps its
            // raised drawing order.
            if (Build.VERSION.SDK_INT >= 21) {
                view.setElevation(0.0f);
            }
            activity.emptyCloudDownUnselectedImage.setVisibility(View.VISIBLE);
            activity.emptySearchDownLayout.setBackgroundResource(R.color.yj_white_transparent);
            activity.emptyDateDownText.setVisibility(View.GONE);
        }
    }
}
