package com.cn21.ecloud.yj.tv.widget.view;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1001 empties the code view's boxes and its pwdEditText. Other message codes are ignored.
 */
class ClearInputHandler extends Handler {
    final VerificationCodeView codeView;

    ClearInputHandler(VerificationCodeView codeView) {
        this.codeView = codeView;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what){
            case 1001:
                codeView.clearInput();
                codeView.pwdEditText.setText("");
                break;
        }
    }
}
