/*
 * Binds a broadband account by sending its number and password to the platform server. The
 * constructor stores both as GET parameters. send adds session headers for the action path, issues
 * the request and checks cancellation. When a body is returned, it parses it with ErrorAnalysis
 * and throws FamilyResponseException on a reported failure.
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

public class BindBroadBandRequest extends RestfulRequest<Void> {
    private final static String ACTION_NAME = "family/broadband/bindBroadband.action";
    private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

    /**
     * 绑定宽带
     * @param broadbandNumber	宽带账号
     * @param broadbandPwd		宽带密码
     */
    public BindBroadBandRequest(String broadbandNumber, String broadbandPwd) {
        // 请求GET参数
        super("GET");
        // Both values are set as request parameters of a GET request exactly as passed.
        setRequestParam("broadbandNumber", broadbandNumber);
        setRequestParam("broadbandPwd", broadbandPwd);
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
        // A null stream is treated as success; the result is null in every path that returns,
        // because the type is Void.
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
