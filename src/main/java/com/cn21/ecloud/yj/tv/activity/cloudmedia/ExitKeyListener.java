package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.cn21.ecloud.yj.util.account.ProxyFlags;

/**
 * Key listener of the exit dialog of MainActivity1.
 */
class ExitKeyListener implements DialogInterface.OnKeyListener {
    /**
     * Outer activity reference.
     */
    final MainActivity1 activity;

    ExitKeyListener(MainActivity1 activity) {
        this.activity = activity;
    }

    /**
     * Called when a key is dispatched to the Dialog.
     * @param dialog The Dialog the key has been dispatched to.
     * @param keyCode The code for the physical key that was pressed
     * @param event The KeyEvent object containing full information about
     *        the event.
     * @return True if the listener has consumed the event, false otherwise.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first back press is handled, because held-key repeats have a nonzero repeat
        // count.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            ProxyFlags.onEvent(activity, "exit_dialog_cancel", null, null);
            activity.exitDialog.dismiss();
        }
        // Returning false leaves the key unconsumed, so the dialog's own key handling still runs.
        return false;
    }
}
