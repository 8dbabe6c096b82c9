/*
 * Logs every key event that reaches the code view's input, alongside the delete key code and
 * ACTION_DOWN for comparison, and returns false so normal key handling still runs.
 */
package com.cn21.ecloud.yj.tv.widget.view;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

class DebugKeyListener implements View.OnKeyListener {
    final VerificationCodeView codeView;

    DebugKeyListener(VerificationCodeView codeView) {
        this.codeView = codeView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Log.i(">>>>>>", "setOnKeyListener11, " + event.getKeyCode() + ", " + KeyEvent.KEYCODE_DEL + "; " + event.getAction() + ", " + KeyEvent.ACTION_DOWN);
        return false;
    }
}
