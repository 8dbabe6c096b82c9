package com.cn21.ecloud.yj.tv.login;

import com.cn21.sdk.family.netapi.bean.QrCode;
import com.cn21.sdk.family.netapi.bean.QrCodeLoginResult;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;

import java.io.IOException;

/**
 * The sign-in calls of the login screens. Each one blocks, so callers run them off the main
 * thread.
 */
public interface LoginService {

    /**
     * A new QR code; its uuid is what the screen shows as the code.
     */
    QrCode createQrCode() throws FamilyResponseException, IOException;

    /**
     * Null while the code has not been scanned; once it has, the user is logged in and the
     * result is returned.
     */
    QrCodeLoginResult loginByQrCode(String uuid) throws FamilyResponseException, IOException;

    /**
     * Has the platform send a login code to the phone by SMS.
     */
    void getDynamicPwd(String phone) throws FamilyResponseException, IOException;
}
