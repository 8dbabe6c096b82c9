/*
 * The host callback runs before dismiss, and the dialog closes whether or not a
 * verificationCallback was set.
 */
package com.cn21.ecloud.yj.tv.widget;

import android.view.View;

/**
 * "Forgot password": tells the host and closes the dialog.
 */
class DismissClickListener implements View.OnClickListener {

    final VerificationDialogFragment2 fragment;

    DismissClickListener(VerificationDialogFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.verificationCallback != null) {
            fragment.verificationCallback.onForgetPassword();
        }
        fragment.dismiss();
    }
}
