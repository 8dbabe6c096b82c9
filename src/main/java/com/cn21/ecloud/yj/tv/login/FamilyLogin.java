/*
 * Every request takes a frontend service from FamilyServiceFactory and gives it back in a finally
 * block, so it is returned even when the call throws. The QR path and the SMS path both pass their
 * account token to loginByToken, and loadSession uses it too. That method is the only place where
 * the account stores are written. Device and network details are collected again on each call.
 */
package com.cn21.ecloud.yj.tv.login;

import android.text.TextUtils;

import com.cn21.ecloud.yj.account.AccessTokenManager;
import com.cn21.ecloud.yj.account.EcloudSessionStore;
import com.cn21.ecloud.yj.account.FamilySessionManager;
import com.cn21.ecloud.yj.account.LoginUserStore;
import com.cn21.ecloud.yj.account.UserInfoHolder;
import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.base.CloudSession;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.bean.ClientBean;
import com.cn21.ecloud.yj.bean.UserInfo;
import com.cn21.ecloud.yj.support.AppLog;
import com.cn21.ecloud.yj.util.ClientInfoUtils;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.util.NetworkUtils;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.bean.LoginInfo;
import com.cn21.sdk.family.netapi.bean.QrCode;
import com.cn21.sdk.family.netapi.bean.QrCodeLoginResult;
import com.cn21.sdk.family.netapi.bean.UserSession;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.service.FamilyServiceFactory;
import com.cn21.sdk.family.netapi.service.FrontendService;

import java.io.IOException;

/**
 * Signs in to the family platform through the SDK's frontend service. QR code and SMS code both
 * end in an account token; the token is turned into the sessions, which go to the account stores
 * together with the token and the user.
 */
public class FamilyLogin implements LoginService {

    private static final String TAG = "FamilyLogin";
    /**
     * Sent as client type and version with the QR code and family-merge requests; the two SMS
     * requests take only the phone and code.
     */
    private static final String CLIENT_TYPE = "3";
    private static final String VERSION = "v2.7";

    @Override
    public QrCode createQrCode() throws FamilyResponseException, IOException {
        // Client details are built anew on every call, so the device and network values sent are
        // current at request time.
        ClientBean client = ClientInfoUtils.buildClientBean(ApplicationEx.instance);
        FrontendService service = FamilyServiceFactory.get().createFrontService();
        try {
            return service.getQrCodeUUID(CLIENT_TYPE, VERSION, client.imei, client.model, client.osFamily,
                    client.osVersion, networkType(), operator(), null, null, Constant2.channelId);
        } finally {
            // Releasing in finally returns the service to the factory even when the request
            // throws.
            FamilyServiceFactory.get().releaseFrontService(service);
        }
    }

    @Override
    public QrCodeLoginResult loginByQrCode(String uuid) throws FamilyResponseException, IOException {
        ClientBean client = ClientInfoUtils.buildClientBean(ApplicationEx.instance);
        QrCodeLoginResult result;
        FrontendService service = FamilyServiceFactory.get().createFrontService();
        try {
            result = service.getQrCodeLoginResult(uuid, CLIENT_TYPE, VERSION, client.imei, client.model,
                    client.osFamily, client.osVersion, networkType(), operator(), null, null, Constant2.channelId);
        } finally {
            FamilyServiceFactory.get().releaseFrontService(service);
        }
        // A null result or empty token means the code has not been scanned yet; null goes back to
        // the caller and no store is touched.
        if (result == null || TextUtils.isEmpty(result.e189AccessToken)) {
            return null;
        }
        // A failure of the token login propagates from here, so a scanned code ends either with
        // filled stores and the result, or with an exception.
        loginByToken(result.e189AccessToken);
        return result;
    }

    @Override
    public void getDynamicPwd(String phone) throws FamilyResponseException, IOException {
        FrontendService service = FamilyServiceFactory.get().createFrontService();
        try {
            service.getDynamicPwd(phone);
        } finally {
            FamilyServiceFactory.get().releaseFrontService(service);
        }
    }

    /**
     * Logs in with the code the platform sent to the phone. A wrong code fails with reason 123
     * (DynamicPwdNotFound).
     */
    public UserInfo loginByDynamicPwd(String phone, String code) throws FamilyResponseException, IOException {
        LoginInfo info;
        FrontendService service = FamilyServiceFactory.get().createFrontService();
        try {
            info = service.dynamicPwdLogin(phone, code);
        } finally {
            FamilyServiceFactory.get().releaseFrontService(service);
        }
        // The SMS login only yields the account token; the sessions come from the same token login
        // as the QR path.
        return loginByToken(info.e189AccessToken);
    }

    /**
     * The session the stores hold. With refresh, or when none is held, it logs in again with the
     * stored token first; without a stored token that fails with NoLoginException.
     */
    public Session loadSession(boolean refresh) throws FamilyResponseException, IOException {
        Session session = FamilySessionManager.getInstance().getSession();
        if (refresh || session == null) {
            // loginByToken replaces the held session, so the session is read again from the
            // manager after the call.
            loginByToken(AccessTokenManager.getInstance().getToken());
            session = FamilySessionManager.getInstance().getSession();
        }
        return session;
    }

    /**
     * Turns the account token into the sessions and fills every account store with them.
     */
    UserInfo loginByToken(String token) throws FamilyResponseException, IOException {
        // A null or empty token fails with NoLoginException before any request is sent.
        if (TextUtils.isEmpty(token)) {
            throw new FamilyResponseException(FamilyResponseException.NoLoginException, "no login token");
        }
        ClientBean client = ClientInfoUtils.buildClientBean(ApplicationEx.instance);
        // start times the merge request: the duration is reported on failure with the exception's
        // reason and message, and on success with reason 0 and no message.
        long start = System.currentTimeMillis();
        UserSession userSession;
        FrontendService service = FamilyServiceFactory.get().createFrontService();
        try {
            userSession = service.loginFamilyMerge(token, CLIENT_TYPE, VERSION, client.imei, client.model,
                    client.osFamily, client.osVersion, networkType(), operator(), null, null, Constant2.channelId);
        } catch (FamilyResponseException e) {
            DeviceUtils.reportLoginFamilyMerge(true, System.currentTimeMillis() - start, e.getReason(), e.getMessage());
            throw e;
        } finally {
            FamilyServiceFactory.get().releaseFrontService(service);
        }
        DeviceUtils.reportLoginFamilyMerge(true, System.currentTimeMillis() - start, 0, null);
        AppLog.info(TAG, "logged in as " + userSession.loginName);

        // The stores are written only after the merge request succeeded, so a failed login leaves
        // the previous session and token in place. The token is kept in the family session and in
        // AccessTokenManager, where the next token login reads it.
        Session session = new Session(userSession.loginName, userSession.familySessionKey, userSession.familySessionSecret);
        session.seteAccessToken(token);
        FamilySessionManager.getInstance().setSession(session);
        // The cloud session is built from its own key and secret, separate from the family key
        // pair above.
        EcloudSessionStore.getInstance().setSession(new CloudSession(userSession.sessionKey, userSession.sessionSecret));
        AccessTokenManager.getInstance().setToken(token);

        // UserInfo carries only the login name, and the same object goes to both user stores.
        UserInfo userInfo = new UserInfo();
        userInfo.loginName = userSession.loginName;
        LoginUserStore.getInstance().setUserInfo(userInfo);
        UserInfoHolder.getInstance().setUserInfo(userInfo);
        return userInfo;
    }

    /**
     * Read at call time and sent with the QR code and merge-login requests.
     */
    private static String networkType() {
        return NetworkUtils.getNetworkType(ApplicationEx.instance);
    }

    private static String operator() {
        return NetworkUtils.getOperatorName(ApplicationEx.instance);
    }
}
