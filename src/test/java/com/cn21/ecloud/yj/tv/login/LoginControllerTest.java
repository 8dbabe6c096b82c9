/*
 * Runs LoginController against the shared server and records its callbacks with Recorder. The
 * first test asks FamilyLogin for an SMS code and logs in with the code the server reports. It
 * then checks what the login stored: the user name, the token in three places, and two saved
 * files. A quick login must then succeed with a new session key but the same access token. The
 * second test logs in with a code never requested and expects a failure whose reason is
 * DynamicPwdNotFound.
 */
package com.cn21.ecloud.yj.tv.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cn21.ecloud.yj.account.AccessTokenManager;
import com.cn21.ecloud.yj.account.FamilySessionManager;
import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.bean.UserInfo;
import com.cn21.ecloud.yj.util.DeviceUtil;
import com.cn21.ecloud.yj.util.account.AccountUtil;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.TestSupport;
import standin.server.ServerMain;

/**
 * The SMS login and the quick login at start-up, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginControllerTest {

    private static final String PHONE = "13800000001";
    private static ServerMain server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerMain.shared();
    }

    /** Records what the controller reports, in order. */
    static class Recorder implements LoginController.LoginListener {
        /**
         * Each callback appends its name, so the list shows both the order and the number of
         * reports.
         */
        final List<String> calls = new ArrayList<>();
        UserInfo user;
        Throwable error;

        @Override
        public void onStart() {
            calls.add("start");
        }

        @Override
        public void onSuccess(UserInfo userInfo) {
            user = userInfo;
            calls.add("success");
        }

        @Override
        public void onFailure(Throwable t) {
            error = t;
            calls.add("failure");
        }

        /**
         * Waits for two entries, the start plus one outcome; any later report is not waited for.
         */
        void await() throws Exception {
            TestSupport.await(() -> calls.size() >= 2);
        }
    }

    @Test
    public void smsLoginFillsTheStoresAndQuickLoginRestoresTheSession() throws Exception {
        // Requesting a code first gives the server one for this number, which smsCodeSentTo then
        // returns.
        new FamilyLogin().getDynamicPwd(PHONE);
        Recorder login = new Recorder();
        new LoginController(login).loginWithPassword(PHONE, server.family().smsCodeSentTo(PHONE));
        login.await();

        assertEquals("[start, success]", login.calls.toString());
        assertEquals(PHONE, login.user.loginName);
        assertEquals(PHONE, AccountUtil.getUserName(ApplicationEx.instance));
        String token = AccessTokenManager.getInstance().getToken();
        assertNotNull(token);
        // The same token must be in AccessTokenManager, the device cache and the family session,
        // so all three agree after login.
        assertEquals(token, DeviceUtil.getCacheToken());
        Session session = FamilySessionManager.getInstance().getSession();
        assertEquals(token, session.geteAccessToken());
        // Both files must exist in the app's private file folder after the login.
        assertTrue(ApplicationEx.instance.getFileStreamPath("last_ecloud_session.obj").exists());
        assertTrue(ApplicationEx.instance.getFileStreamPath("last_login_user_info.obj").exists());

        Recorder quick = new Recorder();
        new LoginController(quick).loginQuick();
        quick.await();

        assertEquals("[start, success]", quick.calls.toString());
        assertEquals(PHONE, quick.user.loginName);
        Session restored = FamilySessionManager.getInstance().getSession();
        // Quick login opens a new session, so the key differs, while the access token stays the
        // one from the first login.
        assertNotEquals(session.getSessionKey(), restored.getSessionKey());
        assertEquals(token, restored.geteAccessToken());
    }

    @Test
    public void aWrongSmsCodeFailsWithReason123() throws Exception {
        Recorder login = new Recorder();
        // No code was requested for this number, so the server has none to match "12345".
        new LoginController(login).loginWithPassword("13800000002", "12345");
        login.await();

        assertEquals("[start, failure]", login.calls.toString());
        // The cast fails the test if the error is not a FamilyResponseException.
        assertEquals(FamilyResponseException.DynamicPwdNotFound, ((FamilyResponseException) login.error).getReason());
    }
}
