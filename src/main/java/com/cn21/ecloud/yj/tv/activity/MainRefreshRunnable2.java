/*
 * Runnable that, when run, calls SessionUtil.logout with the main activity's context and true.
 */
package com.cn21.ecloud.yj.tv.activity;

import com.cn21.ecloud.yj.util.SessionUtil;

class MainRefreshRunnable2 implements Runnable {

    final MainActivity activity;

    MainRefreshRunnable2(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        SessionUtil.logout(activity.mContext, true);
    }
}
