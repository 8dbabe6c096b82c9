/*
 * Queries the status of the session user's flow pack with a GET that takes no request parameters.
 * The constructor only picks the method; the user is identified by the session headers added in
 * send. The body is parsed with FlowPackStatusInfoAnalysis and its info is returned, or
 * FamilyResponseException is raised with the server's error code and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.FlowPackStatusInfoAnalysis;
import com.cn21.sdk.family.netapi.bean.FlowPackStatusInfo;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GetFlowPackStatusRequest extends RestfulRequest<FlowPackStatusInfo> {
    
    private static final String ACTION_NAME = "family/broadband/getFlowPackStatus.action";
    
    /**
     * Fixed at class initialisation from the platform host.
     */
    private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
    
    public GetFlowPackStatusRequest(){
        super("GET");
    }

    @Override
    public FlowPackStatusInfo send(Session session)
            throws FamilyResponseException, ClientProtocolException,
            IOException, CancellationException, IllegalArgumentException {
        // These headers are the only thing in the request that identifies the user, and they must
        // be set before send.
        addSessionHeaders(session, ACTION_NAME);

        InputStream result = send(REQUEST_URI);
        // A cancelled request throws CancellationException before the response is inspected.
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (null == result)
            throw new FamilyResponseException("No response content!");
        FlowPackStatusInfoAnalysis analysis = new FlowPackStatusInfoAnalysis();
        Analysis.parser(analysis, result);
        result.close();
        // A failed analysis is rethrown with the parsed code and message.
        if (!analysis.succeeded()) {
            throw new FamilyResponseException(analysis._error._code, analysis._error._message);
        }
        return analysis.info;
    }
}
