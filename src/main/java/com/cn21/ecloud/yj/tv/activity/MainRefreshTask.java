/*
 * Runnable posted by MainRefreshClickListener; when run, it logs the session out using the context
 * of that listener's main activity.
 */
package com.cn21.ecloud.yj.tv.activity;

import com.cn21.ecloud.yj.util.SessionUtil;

class MainRefreshTask implements Runnable {

    final MainRefreshClickListener listener;

    MainRefreshTask(MainRefreshClickListener mainRefreshClickListener) {
        listener = mainRefreshClickListener;
    }

    @Override
    public void run() {
        SessionUtil.logout(listener.activity.mContext, true);
    }
}
