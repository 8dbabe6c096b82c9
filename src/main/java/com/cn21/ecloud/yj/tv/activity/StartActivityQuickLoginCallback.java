/*
 * Turns a quick-login result on the start screen into a navigation message. Success schedules code
 * 12 for the main screen, and failure schedules code 11 for login.
 */
package com.cn21.ecloud.yj.tv.activity;

import com.cn21.ecloud.yj.bean.UserInfo;
import com.cn21.ecloud.yj.tv.login.LoginController;
import com.cn21.ecloud.yj.support.AppLog;

class StartActivityQuickLoginCallback implements LoginController.LoginListener {

    final StartActivity activity;

    StartActivityQuickLoginCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(UserInfo userId) {
        // 跳转到主界面
        AppLog.debug("StartActivity", "快速登录成功");
        // Nothing is scheduled once the activity is finishing, so no navigation starts from a
        // closing screen.
        if (!activity.isFinishing()) {
            activity.scheduleNext(12, null);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // 跳转到登录界面
        AppLog.debug("StartActivity", "快速登录失败");
        if (!activity.isFinishing()) {
            activity.scheduleNext(11, null);
        }
    }
}
