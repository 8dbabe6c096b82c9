package com.cn21.ecloud.yj.tv.activity;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

/**
 * Message 10 scrolls the list to the top; any other `what` value is ignored.
 */
class CloudVideoHandler extends Handler {

    final CloudVideoActivity activity;

    CloudVideoHandler(CloudVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 10:
                activity.scrollListToTop();
                break;
        }
    }

}
