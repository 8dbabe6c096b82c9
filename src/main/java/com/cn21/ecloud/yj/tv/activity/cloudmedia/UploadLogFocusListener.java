/*
 * Focus styling for the upload-log item on the settings screen, built the same way as the update
 * item. Focus raises the view, shows the selected upload-log image on the selected background
 * shared with the update item, turns the label fully white and scales the layout to 1.15. Losing
 * focus undoes each change.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.os.Build;
import android.view.View;

import com.android.smart.tv.yj.R;

class UploadLogFocusListener implements View.OnFocusChangeListener {
    final SettingActivity1 activity;
    UploadLogFocusListener(SettingActivity1 activity) {
        this.activity = activity;
    }
    @Override
    public void onFocusChange(View view, boolean bl) {
        if (bl) {
            if (Build.VERSION.SDK_INT >= 21) {
                view.setElevation(1.0f);
            } else {
                // bringToFront runs only below API 21 and is not reversed when focus leaves.
                view.bringToFront();
            }
            activity.uploadLogImage.setImageResource(R.drawable.yj_upload_log_selected);
            activity.uploadLogText.setTextColor(activity.getResources().getColor(R.color.yj_white));
            activity.uploadLogImage.setBackgroundResource(R.drawable.yj_setting_update_selected);
            activity.uploadLogLayout.animate().scaleX(1.15f).scaleY(1.15f).start();
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                view.setElevation(0.0f);
            }
            activity.uploadLogImage.setImageResource(R.drawable.yj_upload_log_unselected);
            activity.uploadLogText.setTextColor(activity.getResources().getColor(R.color.yj_white_50alpha));
            activity.uploadLogImage.setBackgroundResource(R.drawable.yj_setting_update_unselected);
            activity.uploadLogLayout.animate().scaleX(1.0f).scaleY(1.0f).start();
        }
    }
}
