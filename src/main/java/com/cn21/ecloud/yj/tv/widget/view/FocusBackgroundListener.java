package com.cn21.ecloud.yj.tv.widget.view;

import android.util.Log;
import android.view.View;

/**
 * Highlights the box where the next character will go: the box index is the current input length,
 * and that box gets the focus drawable while the view is focused and the normal drawable when it
 * is not.
 */
class FocusBackgroundListener implements View.OnFocusChangeListener {
    final VerificationCodeView codeView;

    FocusBackgroundListener(VerificationCodeView codeView) {
        this.codeView = codeView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String text = codeView.getInputContent();
        int position = text.length();
        Log.i(">>>>>>", "OnFocusChange, " + position + ", " + hasFocus + ": " + v);
        // Once every box is filled, the length equals the array size and no box changes; with 3
        // characters entered, box 3 is redrawn.
        if(position < codeView.textViews.length) {
            if(hasFocus) {
                codeView.textViews[position].setBackgroundDrawable(codeView.focusDrawable);
            } else {
                codeView.textViews[position].setBackgroundDrawable(codeView.normalDrawable);
            }
        }
    }
}
