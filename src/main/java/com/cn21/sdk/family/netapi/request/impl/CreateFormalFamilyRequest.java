/*
 * Creates a family on the platform from an optional broadband number and password, and returns the
 * parsed Family. The constructor only records query parameters. send then adds session headers for
 * the action and issues the GET. It checks for cancellation, then for a missing body. Next it
 * parses the stream with a FamilyAnalysis and closes it. Finally it returns the parsed family, or
 * throws with the code and message the server reported.
 */
package com.cn21.sdk.family.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.FamilyAnalysis;
import com.cn21.sdk.family.netapi.bean.Family;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 *
 * 创建家庭<br/>
 *
 */
public class CreateFormalFamilyRequest extends RestfulRequest<Family> {

    /**
     * 操作ID
     */
    private static final String ACTION_NAME = "family/manage/createFormalFamily.action";

    /**
     * The URL joins the configured host with the action path; because it is static, it is fixed
     * once, when the class is initialised.
     */
    private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

    public CreateFormalFamilyRequest(String broadbandNumber, String broadbandPwd) {
        super("GET");

        // A null or empty value is left out of the query instead of being sent blank, so each of
        // the two parameters can be omitted on its own.
        if (!TextUtils.isEmpty(broadbandNumber)) {
            setRequestParam("broadbandNumber", broadbandNumber);
        }
        if (!TextUtils.isEmpty(broadbandPwd)) {
            setRequestParam("broadbandPwd", broadbandPwd);
        }
    }

    @Override
    public Family send(Session session) throws FamilyResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);
        // send http
        InputStream resultStream = send(REQUEST_URI);

        // Cancellation is tested before the null check, so a cancelled request throws
        // CancellationException even when a body arrived.
        if (mbCancelled) {
            throw new CancellationException();
        } else if (resultStream == null) {
            throw new FamilyResponseException("No response content!");
        }

        FamilyAnalysis analysis = new FamilyAnalysis();
        Analysis.parser(analysis, resultStream);
        resultStream.close();

        if (!analysis.succeeded()) {
            throw new FamilyResponseException(analysis._error._code, analysis._error._message);
        }
        return analysis.family;
    }
}
