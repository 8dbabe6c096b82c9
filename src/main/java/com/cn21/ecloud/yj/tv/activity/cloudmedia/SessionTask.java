/*
 * Runnable holding MainActivity1 that logs out through SessionUtil with the activity's context and
 * true, the same call DelayedSessionTask makes.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import com.cn21.ecloud.yj.util.SessionUtil;

/**
 * Task of MainActivity1.
 */
class SessionTask implements Runnable {
    /**
     * owned by the activity.
     */
    final MainActivity1 activity;

    SessionTask(MainActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SessionUtil.logout(activity.mContext, true);
    }
}
