/*
 * Handler for the main activity that only acts on message 2001, resetting retryCount to zero; any
 * other code is ignored after the base class call.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

class MainHandler extends Handler {

    final MainActivity activity;

    MainHandler(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2001:
                activity.retryCount = 0;
                break;
            default:
                break;
        }
    }
}
