/*
 * Keeps the logged-in user's UserInfo in memory and mirrors it through Java serialization into a
 * private app file, which is read once when the singleton is created. Setting a different object
 * rewrites the file, or deletes it for null, and also records the login name through AccountUtil
 * when one is present. Read and write failures are printed and ignored, which leaves a null user
 * after a failed load.
 */
package com.cn21.ecloud.yj.account;

import android.content.Context;

import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.bean.UserInfo;
import com.cn21.ecloud.yj.util.account.AccountUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class LoginUserStore {
    private UserInfo userInfo;
    private static LoginUserStore INSTANCE = new LoginUserStore();

    private LoginUserStore() {
        userInfo = loadUserInfo();
    }

    public static LoginUserStore getInstance() {
        return INSTANCE;
    }

    // 可能为null
    public final void setUserInfo(UserInfo info) {
        // Reference comparison: passing the same object again, even after changing it, neither
        // saves it nor records the login name.
        if (userInfo != info) {
            userInfo = info;
            saveUserInfo(info);
            // The last login name is left unchanged when info is null, so logging out by setting
            // null keeps it.
            if (info != null && info.loginName != null) {
                AccountUtil.saveLastLoginName(ApplicationEx.instance, info.loginName);
            }
        }
    }

    private void saveUserInfo(UserInfo info) {
        Context context = ApplicationEx.instance;
        if (null != info) {
            ObjectOutputStream oos = null;
            try {
                BufferedOutputStream bos = new BufferedOutputStream(context.openFileOutput("last_login_user_info.obj", Context.MODE_PRIVATE));
                oos = new ObjectOutputStream(bos);
                oos.writeObject(info);
                oos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != oos) {
                    try {
                        oos.close();
                    } catch (Exception e) {
                         // ignored
                    }
                }
            }
        } else {
            context.deleteFile("last_login_user_info.obj");
        }
    }

    private UserInfo loadUserInfo() {
        Context context = ApplicationEx.instance;

        ObjectInputStream ois = null;
        UserInfo info = null;
        try {
            BufferedInputStream bis = new BufferedInputStream(context.openFileInput("last_login_user_info.obj"));
            ois = new ObjectInputStream(bis);
            // A file holding another type throws ClassCastException, which is caught and gives
            // null.
            info = (UserInfo) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != ois) {
                try {
                    ois.close();
                } catch (Exception e) {
                     // ignored
                }
            }
        }

        return info;
    }
}
