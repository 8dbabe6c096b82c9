package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

/**
 * Handler of {@link MainActivity1}.
 */
class MainHandler extends Handler {
    /**
     * outer activity reference.
     */
    final MainActivity1 activity;

    /**
     * Messages go to the base Handler, and handleMessage takes no action based on the message
     * type.
     */
    MainHandler(MainActivity1 activity) {
        this.activity = activity;
    }

    /**
     * Delegator for Handler.handleMessage(Message).
     * @param msg handling message
     */
    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
    }
}
