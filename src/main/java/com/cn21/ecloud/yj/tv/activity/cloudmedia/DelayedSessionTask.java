/*
 * Runnable that DelayedSessionClickListener posts 20 ms after a click; it logs out through
 * SessionUtil with the listener's activity context and true.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import com.cn21.ecloud.yj.util.SessionUtil;

/**
 * Task posted by DelayedSessionClickListener.
 */
class DelayedSessionTask implements Runnable {
    /**
     * owned by the DelayedSessionClickListener.
     */
    final DelayedSessionClickListener owner;

    DelayedSessionTask(DelayedSessionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SessionUtil.logout(owner.activity.mContext, true);
    }
}
