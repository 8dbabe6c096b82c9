/*
 * Deletes one dynamic of a family through a GET carrying the family and dynamic ids. send adds
 * session headers and sends. It parses any reply with ErrorAnalysis and throws the server's code
 * and message on failure, then throws CancellationException if the request was cancelled.
 * Otherwise it returns null.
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

public class DeleteADynamicRequest extends RestfulRequest<Void> {

    /**
     * 操作ID
     */
    private static final String ACTION_NAME = "family/file/delFamilyDynamic.action";

    private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

    public DeleteADynamicRequest(long familyId, long dynamicId) {
        super("GET");

        setRequestParam("familyId", String.valueOf(familyId));
        setRequestParam("dynamicId", String.valueOf(dynamicId));
    }

    /**
     * ClientProtocolException need not be declared, as it is a subclass of IOException.
     */
    @Override
    public Void send(Session session) throws FamilyResponseException, IOException,
            CancellationException, IllegalArgumentException {
        // Same pattern as the other delete requests: an error in the body, a transport error or
        // cancellation fails this call.
        addSessionHeaders(session, ACTION_NAME);
        // send http
        InputStream resultStream = send(REQUEST_URI);
        
        // A null stream is not an error here; parsing is skipped and the call goes on to the
        // cancel check.
        if (resultStream != null) {
            ErrorAnalysis analysis = new ErrorAnalysis();
            Analysis.parser(analysis, resultStream);
            if (!analysis.succeeded())
                throw new FamilyResponseException(analysis._error._code, analysis._error._message);
            resultStream.close();
        }
        // The cancel check comes after parsing, so a server error is reported ahead of a
        // cancellation.
        if (mbCancelled) {
            throw new CancellationException();
        }
        return null;
    }

}
