/*
 * Runs as a deferred task that logs the session out through SessionUtil with the holder activity's
 * context, unless skipLoad was true at construction, in which case it does nothing.
 */
package com.cn21.ecloud.yj.tv.activity;

import com.cn21.ecloud.yj.util.SessionUtil;

class MainRefreshRunnable implements Runnable {

    final ExitConfirmClickListener holder;

    final boolean skipLoad;

    MainRefreshRunnable(ExitConfirmClickListener holder, boolean skipLoad) {
        this.holder = holder;
        this.skipLoad = skipLoad;
    }

    @Override
    public void run() {
        if (!skipLoad) {
            SessionUtil.logout(holder.activity.mContext, false);
        }
    }

}
