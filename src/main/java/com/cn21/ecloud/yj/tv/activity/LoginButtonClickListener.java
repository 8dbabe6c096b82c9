/*
 * Click handler that hands each click to the login activity's switchLoginMode and does nothing
 * else.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginButtonClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        activity.switchLoginMode();
    }
}
