/*
 * onPreExecute calls onStart on the main thread, doInBackground runs the FamilyLogin call on a
 * worker thread, and onPostExecute reports the outcome. A null phone selects the stored-token path
 * even when a code was given.
 */
package com.cn21.ecloud.yj.tv.login;

import android.os.AsyncTask;

import com.cn21.ecloud.yj.account.AccessTokenManager;
import com.cn21.ecloud.yj.bean.UserInfo;
import com.cn21.ecloud.yj.support.AppLog;

/**
 * One login of a LoginController: with a phone and code when given, else with the stored token.
 */
class LoginTask extends AsyncTask<Void, Void, UserInfo> {
    final LoginController controller;
    final String phone;
    final String code;

    private Exception error;

    LoginTask(LoginController controller, String phone, String code) {
        this.controller = controller;
        this.phone = phone;
        this.code = code;
    }

    @Override
    protected void onPreExecute() {
        controller.listener.onStart();
    }

    @Override
    protected UserInfo doInBackground(Void... params) {
        try {
            if (phone != null) {
                return controller.familyLogin.loginByDynamicPwd(phone, code);
            }
            return controller.familyLogin.loginByToken(AccessTokenManager.getInstance().getToken());
        } catch (Exception e) {
            AppLog.writeException("login", e);
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(UserInfo userInfo) {
        // The outcome depends on whether an exception was caught, not on whether the result is
        // null.
        if (error == null) {
            controller.listener.onSuccess(userInfo);
        } else {
            controller.listener.onFailure(error);
        }
    }
}
