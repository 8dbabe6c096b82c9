/*
 * Highlights the SMS screen's remember row while its checkbox has focus. It swaps the background
 * of rememberLayout, a separate view from the focused checkbox, between the selected and
 * unselected drawables.
 */
package com.cn21.ecloud.yj.tv.activity.fragment;

import android.view.View;

import com.android.smart.tv.yj.R;

class SmsRememberFocusListener
        implements View.OnFocusChangeListener {
    final SmsVerifyLoginFragment fragment;

    SmsRememberFocusListener(SmsVerifyLoginFragment smsVerifyLoginFragment) {
        fragment = smsVerifyLoginFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.rememberLayout.setBackgroundResource(R.drawable.login_remember_layout_selected);
        } else {
            fragment.rememberLayout.setBackgroundResource(R.drawable.login_remember_layout_unselected);
        }

    }
}
