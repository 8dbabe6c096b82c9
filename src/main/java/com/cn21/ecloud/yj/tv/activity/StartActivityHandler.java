/*
 * Routes the start screen's navigation messages: code 11 opens login, code 12 opens the main
 * screen, and any other code is ignored.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

class StartActivityHandler extends Handler {

    final StartActivity activity;

    StartActivityHandler(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 11:
                activity.goToLogin();
                break;
            case 12:
                activity.goToMain();
                break;
        }
    }
}
