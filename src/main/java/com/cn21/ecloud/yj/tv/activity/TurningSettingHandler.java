package com.cn21.ecloud.yj.tv.activity;

import android.os.Handler;
import android.os.Message;

class TurningSettingHandler extends Handler {
    final TurningSettingActivity activity;

    TurningSettingHandler(TurningSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * MSG_KEEP_VIEW_FOCUS refocuses the row at lastRemovedIndex and 10001 the last row; both
     * then re-enable the controls. That row must already be laid out, since findViewByPosition
     * returns null otherwise.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case TurningSettingActivity.MSG_KEEP_VIEW_FOCUS:
                activity.layoutManager.findViewByPosition(activity.lastRemovedIndex).requestFocus();
                activity.setControlsFocusable(true);
                break;
            case 10001:
                activity.layoutManager.findViewByPosition(activity.itemCount - 1).requestFocus();
                activity.setControlsFocusable(true);
                break;
        }
        super.handleMessage(msg);
    }
}
