/*
 * On click, schedules a MainRefreshTask on the main activity's handler 20 ms later, and that task
 * logs the session out.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.view.View;

class MainRefreshClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainRefreshClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.mHandler.postDelayed(new MainRefreshTask(this), 20L);
    }
}
