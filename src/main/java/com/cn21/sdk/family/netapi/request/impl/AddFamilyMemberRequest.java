/*
 * Asks the platform server to add an account to a family group, returning nothing on success. The
 * constructor stores familyId and account as GET parameters. send adds session headers for the
 * action path, issues the request and checks for cancellation. It then parses any body with
 * ErrorAnalysis and raises FamilyResponseException when that body reports failure.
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

public class AddFamilyMemberRequest extends RestfulRequest<Void> {
    private final static String ACTION_NAME = "family/manage/addMember.action";
    /**
     * Evaluated once when the class is initialised, so every instance uses the host that
     * FamilyConfig returned at that moment.
     */
    private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

    /**
     * 添加家庭组成员
     * @param familyId	家庭号
     * @param account	用户账号
     */
    public AddFamilyMemberRequest(long familyId, String account) {
        // 请求GET参数
        super("GET");
        setRequestParam("familyId", String.valueOf(familyId));
        setRequestParam("account", account);
    }

    @Override
    public Void send(Session session) throws FamilyResponseException,
            ClientProtocolException, IOException, CancellationException,
            IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);

        // 上送请求地址
        InputStream is = send(REQUEST_URI);
        // If the inherited mbCancelled flag is set by the time send returns, the response is left
        // unread and CancellationException is thrown.
        if (mbCancelled) {
            throw new CancellationException();
        }

        // Unlike the requests that return data, a null stream here counts as success and falls
        // through to return null.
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
