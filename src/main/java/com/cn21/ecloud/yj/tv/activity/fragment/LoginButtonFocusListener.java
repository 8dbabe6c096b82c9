/*
 * Hides the soft keyboard whenever the login button gains focus, so moving focus off a text field
 * with the remote closes the input method.
 */
package com.cn21.ecloud.yj.tv.activity.fragment;

import android.view.View;

class LoginButtonFocusListener implements View.OnFocusChangeListener {
    final SmsVerifyLoginFragment fragment;

    LoginButtonFocusListener(SmsVerifyLoginFragment smsVerifyLoginFragment) {
        fragment = smsVerifyLoginFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // 获得焦点时隐藏键盘
            fragment.hideSoftInput();
        }
    }
}
