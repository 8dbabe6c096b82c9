/*
 * Each run starts an asynchronous host resolution of the activity's pendingText and then posts
 * activity.refreshTask on uiHandler after pendingDelay.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import com.cn21.ecloud.yj.util.NetworkUtils;

/**
 * 周期性执行的任务，执行后再次延时投递自身.
 */
class UpdateCheckTask implements Runnable {
    /**
     * Description: Outer activity reference.
     */
    final MainActivity1 activity;
    /**
     * default constructor.
     * @param _activity outer activity
     */
    UpdateCheckTask(MainActivity1 _activity) {
        this.activity = _activity;
    }

    @Override
    public void run() {
        NetworkUtils.resolveHostAsync(activity.pendingText);
        // When refreshTask is this task, each run schedules the next, so checks repeat every
        // pendingDelay ms until the task is removed from uiHandler.
        activity.uiHandler.postDelayed(activity.refreshTask, activity.pendingDelay);
    }
}
