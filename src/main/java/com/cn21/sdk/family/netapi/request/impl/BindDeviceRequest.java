/*
 * Binds a device to a family using its id, bind code and display name. The constructor sets the
 * four GET parameters. send adds session headers for the action path, issues the request and
 * checks cancellation, then requires a body and parses it with ErrorAnalysis. A reported failure
 * becomes FamilyResponseException; otherwise it returns null.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.ErrorAnalysis;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class BindDeviceRequest extends RestfulRequest<Void> {
    private final static String ACTION_NAME = "family/device/bindDevice.action";
    private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

    /**
     * 绑定设备
     * @param familyId			家庭号
     * @param deviceId			设备号
     * @param deviceBindCode	绑定码
     * @param deviceName		设备名称
     */
    public BindDeviceRequest(long familyId, String deviceId, String deviceBindCode, String deviceName) {
        // 请求GET参数
        super("GET");
        // The strings are passed through unchanged, while familyId is converted with
        // String.valueOf, e.g. 1024 becomes "1024".
        setRequestParam("familyId", String.valueOf(familyId));
        setRequestParam("deviceId", deviceId);
        setRequestParam("deviceBindCode", deviceBindCode);
        setRequestParam("deviceName", deviceName);
    }

    @Override
    public Void send(Session session) throws FamilyResponseException,
            ClientProtocolException, IOException, CancellationException,
            IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);

        // 上送请求地址
        InputStream is = send(REQUEST_URI);
        if (mbCancelled) {
            throw new CancellationException();
        }

        // A missing body, or one that holds an error, fails the bind.
        if(is == null)
            throw new FamilyResponseException("No response content!");
        // Only the error part of the reply is read and no bind details are returned, so success is
        // signalled just by returning normally.
        ErrorAnalysis analysis = new ErrorAnalysis();
        Analysis.parser(analysis, is);
        if (!analysis.succeeded())
            throw new FamilyResponseException(analysis._error._code, analysis._error._message);

        return null;
    }
}
