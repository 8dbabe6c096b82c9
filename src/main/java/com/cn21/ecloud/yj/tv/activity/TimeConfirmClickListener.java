/*
 * Confirms the time dialog: it closes the dialog, saves time under the turningTime key of
 * turningFile, and shows the value on the button.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.util.Log;
import android.view.View;

import com.cn21.ecloud.yj.util.SharedPrefs;

class TimeConfirmClickListener implements View.OnClickListener {
    final TurningSettingActivity activity;

    TimeConfirmClickListener(TurningSettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.timeDialog.dismiss();
        Log.d("jdoe", "");
        SharedPrefs.putIntScoped(activity.mContext, "turningFile", "turningTime", activity.time);
        // Prefixing an empty string passes text, since setText with a bare int would be taken as a
        // resource id.
        activity.timeButton.setText("" + activity.time);
    }
}
