/*
 * Focus styling for the update item on the settings screen. Focus raises the view, switches the
 * image and its background to their selected drawables, makes the label fully white and scales the
 * update layout up to 115 percent. Losing focus restores the unselected drawables, the half-alpha
 * white label and normal scale.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.os.Build;
import android.view.View;

import com.android.smart.tv.yj.R;

class UpdateItemFocusListener implements View.OnFocusChangeListener {
    final SettingActivity1 activity;
    UpdateItemFocusListener(SettingActivity1 activity) {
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
            activity.updateImage.setImageResource(R.drawable.yj_update_selected);
            activity.updateText.setTextColor(activity.getResources().getColor(R.color.yj_white));
            activity.updateImage.setBackgroundResource(R.drawable.yj_setting_update_selected);
            // The scale animation runs on the layout, not on the focused view, and the reverse
            // animation brings it back to 1.0.
            activity.updateLayout.animate().scaleX(1.15f).scaleY(1.15f).start();
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                view.setElevation(0.0f);
            }
            activity.updateImage.setImageResource(R.drawable.yj_update_unselected);
            activity.updateText.setTextColor(activity.getResources().getColor(R.color.yj_white_50alpha));
            activity.updateImage.setBackgroundResource(R.drawable.yj_setting_update_unselected);
            activity.updateLayout.animate().scaleX(1.0f).scaleY(1.0f).start();
        }
    }
}
