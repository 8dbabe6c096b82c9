/*
 * Fills every session holder the app uses and then calls SessionUtil.logout. The holders are the
 * three singleton stores, FamilySessionManager, and the token and account saved through
 * AccountUtil. The test then checks that each holder is empty again, both in memory and as files
 * in the app's private storage.
 */
package com.cn21.ecloud.yj.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.cn21.ecloud.yj.account.EcloudSessionStore;
import com.cn21.ecloud.yj.account.FamilySessionManager;
import com.cn21.ecloud.yj.account.LoginUserStore;
import com.cn21.ecloud.yj.account.OwnerSessionStore;
import com.cn21.ecloud.yj.base.CloudSession;
import com.cn21.ecloud.yj.bean.UserInfo;
import com.cn21.ecloud.yj.util.account.AccountUtil;
import com.cn21.sdk.family.netapi.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionUtilTest {

    @Test
    public void logoutClearsEveryStore() {
        Context context = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.loginName = "13800000001";
        // Session takes the login name, key and secret, and the access token is set separately.
        Session session = new Session(user.loginName, "key", "secret");
        session.seteAccessToken("token");
        EcloudSessionStore.getInstance().setSession(new CloudSession("key", "secret"));
        OwnerSessionStore.getInstance().setSession(new CloudSession("key", "secret"));
        LoginUserStore.getInstance().setUserInfo(user);
        FamilySessionManager.getInstance().setSession(session);
        AccountUtil.saveToken(context, "token");
        AccountUtil.saveAccount(context, user.loginName);

        SessionUtil.logout(context, false);

        // The token was saved through AccountUtil, yet logout is expected to leave DeviceUtil's
        // cached token null as well.
        assertNull(DeviceUtil.getCacheToken());
        assertFalse(AccountUtil.checkToken(context));
        assertNull(FamilySessionManager.getInstance().getSession());
        // Cleared account values read back as empty strings, not null.
        assertEquals("", AccountUtil.getUserName(context));
        assertEquals("", AccountUtil.getLastPhoneNumber(context));
        // These are the files the stores are expected to persist to under getFileStreamPath, and
        // each must be gone after logout.
        for (String file : new String[] {"last_ecloud_session.obj", "last_owner_ecloud_session.obj",
                "last_login_user_info.obj", "last_family_session.obj", "family_cache_token.obj"}) {
            // The file name serves as the assertion message, so a failure names the file that was
            // left behind.
            assertFalse(file, context.getFileStreamPath(file).exists());
        }
    }
}
