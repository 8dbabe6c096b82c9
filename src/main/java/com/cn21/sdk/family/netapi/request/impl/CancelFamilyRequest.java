/*
 * Dissolves a family group identified by its number. The constructor sets familyId as the only GET
 * parameter. send adds session headers for the action path, issues the request and checks
 * cancellation. If a body is returned, it parses it with ErrorAnalysis and converts a reported
 * failure into FamilyResponseException.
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

public class CancelFamilyRequest extends RestfulRequest<Void> {
    private final static String ACTION_NAME = "family/manage/cancelFamily.action";
    /**
     * Fixed once at class initialisation from FamilyConfig.platformServerHost plus the action
     * path.
     */
    private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

    /**
     * 取消家庭组
     * @param familyId	家庭号
     */
    public CancelFamilyRequest(long familyId) {
        // 请求GET参数
        super("GET");
        setRequestParam("familyId", String.valueOf(familyId));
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

        // No body means no reported error, so the method returns null as success.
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
