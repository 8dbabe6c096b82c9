/*
 * Toggles the QR screen's remember choice and swaps the checkbox image to match. onLoginSucceeded
 * reads rememberChecked to pick the stored login time.
 */
package com.cn21.ecloud.yj.tv.activity.fragment;

import android.view.View;

import com.android.smart.tv.yj.R;

class RememberClickListener implements View.OnClickListener {
    final QrCodeLoginFragment fragment;

    RememberClickListener(QrCodeLoginFragment fg) {
        fragment = fg;
    }

    @Override
    public void onClick(View v) {
        // The flag and the image are changed together, so the image shown matches the flag.
        if (fragment.rememberChecked) {
            fragment.rememberView.setImageResource(R.drawable.login_remember_unselected);
            fragment.rememberChecked = false;
        } else {
            fragment.rememberView.setImageResource(R.drawable.login_remember_selected);
            fragment.rememberChecked = true;
        }
    }
}
