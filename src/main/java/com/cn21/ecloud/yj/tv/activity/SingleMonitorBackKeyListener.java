package com.cn21.ecloud.yj.tv.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.cn21.ecloud.yj.tv.widget.SingleButtonDialog;

/**
 * Closes the single-monitor dialog on the first press of the back key.
 */
class SingleMonitorBackKeyListener implements DialogInterface.OnKeyListener {

    final SingleMonitorActivity activity;
    final SingleButtonDialog dialog;

    SingleMonitorBackKeyListener(SingleMonitorActivity activity, SingleButtonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first back event counts; repeats from a held key are ignored. Every path
        // returns false, so the key is never consumed and the dialog's default handling still
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.dialog.dismiss();
            return false;
        }
        return false;
    }
}
