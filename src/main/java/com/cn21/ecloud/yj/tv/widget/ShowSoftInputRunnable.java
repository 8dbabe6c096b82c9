/*
 * Posted by VerificationDialogFragment2 with a delay after its view is created; asks the host
 * activity's input method manager to open the soft keyboard for the code view's edit text, so
 * fragment.codeView must already be bound.
 */
package com.cn21.ecloud.yj.tv.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowSoftInputRunnable implements Runnable {
    final VerificationDialogFragment2 fragment;

    ShowSoftInputRunnable(VerificationDialogFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        //显示软键盘
        InputMethodManager m = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, in which case no keyboard request is made.
        if (m != null) {
            EditText editText = fragment.codeView.getEditText();
            m.showSoftInput(editText, 0);
        }
    }
}
