package com.cn21.ecloud.yj.tv.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class TurningKeyListener implements DialogInterface.OnKeyListener {
    final TurningSettingActivity activity;

    TurningKeyListener(TurningSettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // D-pad presses are forwarded to the time dialog, which returns the new time
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Codes sent to the dialog: 10000 up, 10001 left, 10002 right, 10003 down.
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    activity.time = activity.timeDialog.handleKey(10001);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    activity.time = activity.timeDialog.handleKey(10002);
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    activity.time = activity.timeDialog.handleKey(10000);
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    activity.time = activity.timeDialog.handleKey(10003);
                    break;
                default:
                    break;
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            // When left or right is released, the dialog gets an up or down code depending on
            // isTimeFocused. The return value is dropped, so time is not changed.
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (activity.timeDialog.isTimeFocused())
                        activity.timeDialog.handleKey(10000);
                    else
                        activity.timeDialog.handleKey(10003);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (activity.timeDialog.isTimeFocused())
                        activity.timeDialog.handleKey(10000);
                    else
                        activity.timeDialog.handleKey(10003);
                    break;
                default:
                    break;
            }
        }
        // Returning false leaves every key, back included, to the dialog's default handling.
        return false;
    }
}
