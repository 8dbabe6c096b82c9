/*
 * Toggles the SMS screen's remember choice, setting rememberChecked and the checkbox image
 * together. SmsVerifyLoginFragment.onLoginSucceeded reads the flag to store either a seven-day
 * login time or 0.
 */
package com.cn21.ecloud.yj.tv.activity.fragment;

import android.view.View;

import com.android.smart.tv.yj.R;

class SmsRememberClickListener
        implements View.OnClickListener {
    final SmsVerifyLoginFragment fragment;

    SmsRememberClickListener(SmsVerifyLoginFragment smsverifyloginfragment) {
        fragment = smsverifyloginfragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.rememberChecked) {
            fragment.rememberView.setImageResource(R.drawable.login_remember_unselected);
            fragment.rememberChecked = false;
        } else {
            fragment.rememberView.setImageResource(R.drawable.login_remember_selected);
            fragment.rememberChecked = true;
        }
    }
}
