/*
 * Confirm button of the exit dialog. It closes the dialog, records a tracking event, schedules a
 * MainRefreshRunnable 20 ms later and exits the app.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.view.View;

import com.cn21.ecloud.yj.util.SharedPrefs;
import com.cn21.ecloud.yj.util.account.ProxyFlags;

class ExitConfirmClickListener implements View.OnClickListener {

    final MainActivity activity;

    ExitConfirmClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
        ProxyFlags.trackEvent(activity, "exit_dialog_confirm", null, null);
        long loginTime = SharedPrefs.getLong(activity.mContext, "yj_login_time");
        // dur is positive only when the stored login time lies ahead of now; a value 5000 ms ahead
        // gives isLogin true.
        long dur = loginTime - System.currentTimeMillis();
        boolean isLogin = dur > 0;
        activity.mHandler.postDelayed(new MainRefreshRunnable(this, isLogin), 20l);
        activity.exitApp();
    }
}
