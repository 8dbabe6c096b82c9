/*
 * Verifies a broadband account number and password, optionally for an area, against the platform
 * server. The constructor sets the GET parameters, leaving areaCode out when it is null. send adds
 * session headers for the action path, issues the request and checks cancellation. If a body is
 * returned, it parses it with ErrorAnalysis and throws on a reported failure.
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

public class BroadbandAuthRequest extends RestfulRequest<Void> {
    private final static String ACTION_NAME = "family/broadband/broadbandAuth.action";
    private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

    /**
     * 宽带账号认证
     * @param broadbandNumber	宽带账号
     * @param broadbandPwd		宽带密码
     * @param areaCode			地区代码
     */
    public BroadbandAuthRequest(String broadbandNumber, String broadbandPwd, String areaCode) {
        // 请求GET参数
        super("GET");
        setRequestParam("broadbandNumber", broadbandNumber);
        setRequestParam("broadbandPwd", broadbandPwd);
        // Omitting the parameter instead of sending a null value means a caller without an area
        // code produces a request with only the two account fields.
        if (areaCode != null) {
            setRequestParam("areaCode", areaCode);
        }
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
        // A null stream counts as a passed check and the method returns null.
        if(is != null) {
            ErrorAnalysis analysis = new ErrorAnalysis();
            Analysis.parser(analysis, is);
            is.close();

            if(!analysis.succeeded())
                throw new FamilyResponseException(analysis._error._code, analysis._error._message);
        }
        return null;
    }
}
