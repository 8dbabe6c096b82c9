package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.view.View;

/**
 * Description: 点击后延时执行 {@link DelayedSessionTask}
 */
class DelayedSessionClickListener implements View.OnClickListener {
    /**
     * Outer activity reference.
     */
    final MainActivity1 activity;

    DelayedSessionClickListener(MainActivity1 activity) {
        this.activity = activity;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // The logout runs through mHandler 20 ms after the click, not inside the click callback.
        activity.mHandler.postDelayed(new DelayedSessionTask(this), 20);
    }
}
