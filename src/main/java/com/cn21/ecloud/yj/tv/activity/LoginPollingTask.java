/*
 * Reposts itself every 3 seconds on the activity's handler until the activity is finishing.
 */
package com.cn21.ecloud.yj.tv.activity;

class LoginPollingTask implements Runnable {

    final LoginActivity activity;

    LoginPollingTask(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.handler.postDelayed(this, 3000L);
        }
    }
}
