package com.cn21.ecloud.yj.tv.widget;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

/**
 * Logs the keys the host window gets while the dialog is up, and leaves them unhandled.
 */
class KeyLogListener implements View.OnKeyListener {

    final VerificationDialogFragment2 fragment;

    KeyLogListener(VerificationDialogFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Log.d("VerificationDialog", "key " + keyCode + " action " + event.getAction());
        return false;
    }
}
