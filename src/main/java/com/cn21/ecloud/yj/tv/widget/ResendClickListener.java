package com.cn21.ecloud.yj.tv.widget;

import android.view.View;

/**
 * The refresh button: empties the code boxes so the code can be typed again.
 */
class ResendClickListener implements View.OnClickListener {

    final VerificationDialogFragment2 fragment;

    ResendClickListener(VerificationDialogFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.codeView.clearInput();
        fragment.codeView.getEditText().setText("");
        fragment.codeView.requestFocus();
    }
}
