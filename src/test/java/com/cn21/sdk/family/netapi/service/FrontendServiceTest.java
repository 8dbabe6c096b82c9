/*
 * Drives FrontendService login calls against ServerMain. The QR-code flow polls before and after a
 * simulated scan, and the SMS flow tries a wrong code and then the issued one. A request with an
 * unknown session key is also tested. Each successful login is checked by using the resulting
 * session, and each failure by the reason carried in FamilyResponseException. server.family() acts
 * on the server side, scanning the code and reading the code that was sent.
 */
package com.cn21.sdk.family.netapi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.bean.FamilyList;
import com.cn21.sdk.family.netapi.bean.LoginInfo;
import com.cn21.sdk.family.netapi.bean.QrCode;
import com.cn21.sdk.family.netapi.bean.QrCodeLoginResult;
import com.cn21.sdk.family.netapi.bean.UserSession;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.ServerMain;

/**
 * The SDK's login calls against the server stand-in, as the login layer makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class FrontendServiceTest {

    /**
     * Kept so that the tests can call server.family().
     */
    private static ServerMain server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerMain.shared();
        // Initialised once for the class, and every service below comes from this factory.
        FamilyServiceFactory.get().init(null, "YOUR_APP_ID", "YOUR_APP_SECRET_");
    }

    @Test
    public void qrCodeLoginWaitsForTheScanThenGivesAWorkingSession() throws Exception {
        FrontendService front = FamilyServiceFactory.get().createFrontService();
        // Only device type "8" and version "1.0" are given; the other client fields are null.
        QrCode qrCode = front.getQrCodeUUID("8", "1.0", null, null, null, null, null, null, null, null, null);
        try {
            // Polling before any scan has to fail, and the reason checked is QrCodeRollLoginFail.
            front.getQrCodeLoginResult(qrCode.uuid, "8", "1.0", null, null, null, null, null, null, null, null, null);
            fail("not scanned yet");
        } catch (FamilyResponseException e) {
            assertEquals(FamilyResponseException.QrCodeRollLoginFail, e.getReason());
        }

        // Marks the code as scanned by this phone number on the server, so the next poll returns a
        // result.
        server.family().scanQrCode(qrCode.uuid, "13800000001");
        QrCodeLoginResult result = front.getQrCodeLoginResult(qrCode.uuid, "8", "1.0", null, null, null, null,
                null, null, null, null, null);
        // Exchanges the e189 access token from the QR result for a family UserSession.
        UserSession userSession = front.loginFamilyMerge(result.e189AccessToken, "8", "1.0", "sn", "TV", "Android",
                "15", "WIFI", "CT", null, null, "ch");

        // Builds a Session from the UserSession fields. The family list call shows that the key
        // and secret are accepted.
        Session session = new Session(userSession.loginName, userSession.sessionKey, userSession.sessionSecret);
        FamilyList families = FamilyServiceFactory.get().createFamilyService(session).getFamilyList();
        assertEquals("My Home", families.familyList.get(0).remarkName);
    }

    @Test
    public void smsLoginRefusesAWrongCodeAndTakesTheIssuedOne() throws Exception {
        FrontendService front = FamilyServiceFactory.get().createFrontService();
        front.getDynamicPwd("13800000002");
        // Reads the code that the server issued for this number directly from the server.
        String code = server.family().smsCodeSentTo("13800000002");
        try {
            // Picks a six-digit code that always differs from the issued one: 000001 if the issued
            // code is 000000, otherwise 000000.
            front.dynamicPwdLogin("13800000002", code.equals("000000") ? "000001" : "000000");
            fail("wrong code");
        } catch (FamilyResponseException e) {
            assertEquals(FamilyResponseException.DynamicPwdNotFound, e.getReason());
        }

        LoginInfo info = front.dynamicPwdLogin("13800000002", code);
        // Unlike loginFamilyMerge, loginFamily returns a Session directly.
        Session session = front.loginFamily(info.e189AccessToken, "8", "TV", "Android", "15", "WIFI", "CT");
        assertEquals("13800000002", session.getLoginName());
        assertNotNull(session.getSessionSecret());
    }

    @Test
    public void errorStatusIsResolvedIntoTheServersReason() throws Exception {
        // Uses a session key that the server never issued.
        Session forged = new Session("13800000001", "no-such-session", "secret");
        try {
            FamilyServiceFactory.get().createFamilyService(forged).getFamilyList();
            fail("session not issued by the platform");
        } catch (FamilyResponseException e) {
            assertEquals(FamilyResponseException.InvalidSessionKey, e.getReason());
            // Both the resolved reason and the HTTP status 401 are available on the exception.
            assertEquals(401, e.getStatusCode());
        }
    }
}
