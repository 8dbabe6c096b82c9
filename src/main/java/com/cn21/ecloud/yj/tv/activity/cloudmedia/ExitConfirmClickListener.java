/*
 * Handles confirmation of the exit dialog. It dismisses the dialog, records the event, and
 * schedules an ExitLoginTask 20 ms later before telling the activity to exit.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.util.Log;
import android.view.View;

import com.cn21.ecloud.yj.util.SharedPrefs;
import com.cn21.ecloud.yj.util.account.ProxyFlags;

/**
 * Confirm button of the exit dialog of MainActivity1.
 */
class ExitConfirmClickListener implements View.OnClickListener {
    /**
     * Outer activity reference.
     */
    final MainActivity1 activity;

    ExitConfirmClickListener(MainActivity1 activity) {
        this.activity = activity;
    }


    /**
     * 退出应用弹窗确认.
     * @param v 视图
     */
    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
        ProxyFlags.onEvent(activity, "exit_dialog_confirm", null, null);
        long logintime = SharedPrefs.getLong2(activity.mContext, "yj_login_time");
        // useflag is true only when the stored login time is in the future; a stored 5000 with a
        // current time of 4000 gives 1000 > 0, so ExitLoginTask takes its non-logout branch.
        boolean useflag = logintime - System.currentTimeMillis() > 0;
        Log.d("<><><>", "mainactivity1 " + logintime + " " + useflag + " " + System.currentTimeMillis());
        activity.mHandler.postDelayed(new ExitLoginTask(this, useflag), 20);
        activity.exitApp();
    }
}
