/*
 * Main-thread handler for the settings screen. Message 10000 hides the loading view and shows a
 * fixed short toast; every other message is ignored.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LogUploadHandler extends Handler {
    final SettingActivity1 activity;
    LogUploadHandler(SettingActivity1 activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default: {
                break;
            }
            case 10000: {
                activity.hideLoading();
                Toast.makeText(activity, "\u65e5\u5fd7\u4e0a\u4f20\u6210\u529f", 0).show();
            }
        }
    }
}
