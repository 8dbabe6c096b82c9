/*
 * Gives the update entry on the settings screen its focused or unfocused look. The icon, text
 * colour, icon background and a scale animation of the whole entry change together.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.os.Build;
import android.view.View;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.tv.activity.cloudmedia.SettingActivity1;

class SettingUpdateFocusListener implements View.OnFocusChangeListener {

    final SettingActivity1 activity;

    SettingUpdateFocusListener(SettingActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //5.0及以上, 添加阴影
                v.setElevation(1.0f);
            } else {
                //5.0以下, 置顶
                v.bringToFront();
            }

            activity.updateImage.setImageResource(R.drawable.yj_update_selected);
            activity.updateText.setTextColor(activity.getResources().getColor(R.color.yj_white));
            activity.updateImage.setBackgroundResource(R.drawable.yj_setting_update_selected);
            // A focused entry grows to 115% of its normal size. The animator starts from the
            // current scale, so a quick focus change begins from wherever the last animation
            // reached.
            activity.updateLayout.animate().scaleX(1.15f).scaleY(1.15f).start();
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0及以上, 去掉阴影
            v.setElevation(0.0f);
        }

        activity.updateImage.setImageResource(R.drawable.yj_update_unselected);
        activity.updateText.setTextColor(activity.getResources().getColor(R.color.yj_white_50alpha));
        activity.updateImage.setBackgroundResource(R.drawable.yj_setting_update_unselected);
        // A scale of 1.0 returns the entry to its normal size. Below Lollipop the bringToFront
        // reordering is not undone.
        activity.updateLayout.animate().scaleX(1.0f).scaleY(1.0f).start();
    }
}
