/*
 * Removes a member from a family through a GET carrying the family id and user id. send adds
 * session headers and sends. Unlike the other delete requests, it checks cancellation before it
 * reads anything. A body, if present, is parsed with ErrorAnalysis and closed before the success
 * test. A server error then throws; otherwise, and also when there is no body, the call returns
 * null.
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

/**
 *
 * 删除家庭组成员<br/>
 *
 */
public class DeleteFamilyMemberRequest extends RestfulRequest<Void> {

    /**
     * 操作ID
     */
    private static final String ACTION_NAME = "family/manage/deleteMember.action";

    private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

    public DeleteFamilyMemberRequest(long familyId, long userId) {
        super("GET");

        setRequestParam("familyId", String.valueOf(familyId));
        setRequestParam("userId", String.valueOf(userId));
    }

    @Override
    public Void send(Session session) throws FamilyResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);
        // send http
        InputStream resultStream = send(REQUEST_URI);

        // On a cancel the stream is neither parsed nor closed here; CancellationException is
        // thrown at once.
        if (mbCancelled) {
            throw new CancellationException();
        } else if (resultStream != null) {
            ErrorAnalysis analysis = new ErrorAnalysis();
            Analysis.parser(analysis, resultStream);
            // The stream is closed before the success test, so it is released even when an error
            // is thrown next.
            resultStream.close();

            if (!analysis.succeeded()) {
                throw new FamilyResponseException(analysis._error._code, analysis._error._message);
            }
        }
        return null;
    }
}
