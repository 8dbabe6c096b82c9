package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.view.View;

import com.cn21.ecloud.yj.util.account.ProxyFlags;

/**
 * Cancel button of the exit dialog of MainActivity1.
 */
class ExitCancelClickListener implements View.OnClickListener {
    /**
     * Outer activity reference.
     */
    final MainActivity1 activity;

    ExitCancelClickListener(MainActivity1 activity) {
        this.activity = activity;
    }

    /**
     * 退出应用弹窗取消.
     * @param v 视图
     */
    @Override
    public void onClick(View v) {
        // The cancel event is recorded before the dialog closes. The back key in ExitKeyListener
        // records the same event.
        ProxyFlags.onEvent(activity, "exit_dialog_cancel", null, null);
        activity.exitDialog.dismiss();
    }
}
