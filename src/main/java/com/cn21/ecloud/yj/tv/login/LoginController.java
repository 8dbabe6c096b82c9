package com.cn21.ecloud.yj.tv.login;

import com.cn21.ecloud.yj.bean.UserInfo;

/**
 * Runs a login off the main thread and reports it to its listener on the main thread: onStart
 * first, then onSuccess or onFailure. A successful login has filled the account stores.
 */
public class LoginController {

    public interface LoginListener {
        void onStart();

        void onSuccess(UserInfo userInfo);

        void onFailure(Throwable t);
    }

    final LoginListener listener;
    final FamilyLogin familyLogin = new FamilyLogin();

    public LoginController(LoginListener listener) {
        this.listener = listener;
    }

    /**
     * Logs in again with the token kept from the last login; without one it fails.
     */
    public void loginQuick() {
        new LoginTask(this, null, null).execute();
    }

    /**
     * Logs in with the phone number and the code the platform sent to it by SMS.
     */
    public void loginWithPassword(String phone, String code) {
        new LoginTask(this, phone, code).execute();
    }
}
