/*
 * Singleton holding a UserInfo in memory only; the value can be set but has no getter and is not
 * persisted.
 */
package com.cn21.ecloud.yj.account;

import com.cn21.ecloud.yj.bean.UserInfo;

public class UserInfoHolder {
    private static final UserInfoHolder INSTANCE = new UserInfoHolder();
    private UserInfo userInfo;
    public static UserInfoHolder getInstance(){
        return INSTANCE;
    }
    private UserInfoHolder() {
    }
    public final void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

}
