/*
 * Handles keys on the main screen's exit dialog: a first Back press, with repeat count 0, records
 * an exit_dialog_cancel event and dismisses the dialog.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.cn21.ecloud.yj.util.account.ProxyFlags;

class MainExitKeyListener implements DialogInterface.OnKeyListener {

    final MainActivity activity;

    MainExitKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
            if ((keyCode==KeyEvent.KEYCODE_BACK))//表示按返回键 时的操作
            {
                if (event.getRepeatCount()==0){//是初次按下
                    ProxyFlags.trackEvent(activity, "exit_dialog_cancel", null, null);
                    activity.exitDialog.dismiss();
                }
            }
            // Returning false leaves every key unconsumed, so the dialog's own key handling still
            // runs after this.
            return  false;
    }

}
