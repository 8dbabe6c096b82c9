/*
 * Runs on the activity's handler after the exit dialog is confirmed and picks between two exits,
 * based on the flag computed by ExitConfirmClickListener.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import com.cn21.ecloud.yj.base.ActivityManager2;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.tv.activity.LoginActivity;
import com.cn21.ecloud.yj.util.SessionUtil;

/**
 * Description:延时处理注销
 */
class ExitLoginTask implements Runnable {

    /**
     * delegator.
     */
    final ExitConfirmClickListener owner;

    /**
     * 保存的登录时间是否晚于当前时间.
     */
    final boolean loggedIn;

    ExitLoginTask(ExitConfirmClickListener owner, boolean loggedIn) {
        this.owner = owner;
        this.loggedIn = loggedIn;
    }

    /**
     * thread task.
     */
    @Override
    public void run() {
        // A stored login time that is not in the future leads to a logout with false; otherwise
        // menuCache drops key -1 and ActivityManager2 finishes activities except LoginActivity.
        if (!loggedIn) {
            SessionUtil.logout(owner.activity.mContext, false);
        } else {
            Constant2.menuCache.remove(Integer.valueOf(-1));
            ActivityManager2.getInstance().finishAllActivitiesExcept(LoginActivity.class);
        }
    }
}
