/*
 * Closes a single-button dialog when the back key is pressed.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.cn21.ecloud.yj.tv.widget.SingleButtonDialog;

class DialogBackKeyListener implements DialogInterface.OnKeyListener {

    final GridMonitorActivity activity;
    final SingleButtonDialog dialog;

    DialogBackKeyListener(GridMonitorActivity gridMonitorActivity, SingleButtonDialog singleButtonDialog) {
        activity = gridMonitorActivity;
        dialog = singleButtonDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first event of a press counts; a held key repeats with a count above zero and
        // is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.dialog.dismiss();
        }
        // Returns false so the event is not consumed and the dialog's own key handling still runs.
        return false;
    }
}
