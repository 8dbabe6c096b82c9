/*
 * Main-thread handler for CloudVideoActivity1: message code 10 scrolls the activity's list back to
 * the top, and every other code is ignored.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

class CloudVideoHandler extends Handler {

    final CloudVideoActivity1 activity;

    CloudVideoHandler(CloudVideoActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 10: this.activity.scrollListToTop(); break;
            default: break;
        }
    }
}
