/*
 * Gives the upload-log entry on the settings screen its focused or unfocused look, the same way
 * the update entry listener does, but with its own icons and views.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.os.Build;
import android.view.View;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.tv.activity.cloudmedia.SettingActivity1;

class SettingUploadLogFocusListener implements View.OnFocusChangeListener {

    final SettingActivity1 activity;

    SettingUploadLogFocusListener(SettingActivity1 activity) {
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

            activity.uploadLogImage.setImageResource(R.drawable.yj_upload_log_selected);
            activity.uploadLogText.setTextColor(activity.getResources().getColor(R.color.yj_white));
            // The icon background reuses the update entry's selected drawable, so both entries
            // share one highlight.
            activity.uploadLogImage.setBackgroundResource(R.drawable.yj_setting_update_selected);
            activity.uploadLogLayout.animate().scaleX(1.15f).scaleY(1.15f).start();
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0及以上, 去掉阴影
            v.setElevation(0.0f);
        }
        activity.uploadLogImage.setImageResource(R.drawable.yj_upload_log_unselected);
        activity.uploadLogText.setTextColor(activity.getResources().getColor(R.color.yj_white_50alpha));
        activity.uploadLogImage.setBackgroundResource(R.drawable.yj_setting_update_unselected);
        // When unfocused, the entry scales back from 1.15 to 1.0 and its text returns to the
        // yj_white_50alpha colour.
        activity.uploadLogLayout.animate().scaleX(1.0f).scaleY(1.0f).start();
    }
}
