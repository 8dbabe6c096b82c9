/*
 * Runs focus chores for a MenuView on the thread whose looper the handler was created with, chosen
 * by the message's what. 1001 hides the magic focus indicator. 1003 gives focus to the list's
 * first child if it lacks it. 1004, when the list has children, makes the magic focus view
 * unfocusable, selects mPosition and requests focus on the list. 1002 and unknown codes do
 * nothing.
 */
package com.cn21.ecloud.yj.tv.widget.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class MenuMessageHandler extends Handler {
    final MenuView menuView;

    MenuMessageHandler(MenuView menuView) {
        this.menuView = menuView;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                Log.i(">>>>>>", "onNext.handler, ----------");
                this.menuView.setMagicFocusVisible(false);
                return;
            case 1002:
            default:
                return;
            case 1003:
                // getChildAt(0) returns null on an empty list, so 1003 must be sent only after
                // rows exist.
                if (!this.menuView.mListView.getChildAt(0).isFocused()) {
                    this.menuView.mListView.getChildAt(0).requestFocus();
                    return;
                }
                return;
            case 1004:
                if (this.menuView.mListView.getChildCount() > 0) {
                    this.menuView.magicFocusView.setFocusable(false);
                    this.menuView.mListView.setSelection(this.menuView.mPosition);
                    this.menuView.mListView.requestFocus(this.menuView.mPosition);
                    Log.d("devtag", "++++++ " + this.menuView.positionStack.toString());
                    return;
                }
                return;
        }
    }
}
