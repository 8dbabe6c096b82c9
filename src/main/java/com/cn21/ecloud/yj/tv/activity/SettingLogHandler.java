/*
 * Handles main-thread messages for the settings screen. The what code 10000 hides the loading view
 * and shows a short success toast for the log upload; any other code is ignored.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cn21.ecloud.yj.tv.activity.cloudmedia.SettingActivity1;

class SettingLogHandler extends Handler {

    final SettingActivity1 activity;

    SettingLogHandler(SettingActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10000:
                activity.hideLoading();
                Toast.makeText(activity, "日志上传成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
