/*
 * Fetches one family dynamic item by family and dynamic id, with page number and size, as a GET
 * request. The send method adds session headers keyed to the action name and sends to a fixed URI.
 * It then checks for cancellation and parses the body with DetailDynamicAnalysis. It returns the
 * parsed item, or throws with the server's error code and message.
 */
package com.cn21.sdk.family.netapi.request;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.DetailDynamicAnalysis;
import com.cn21.sdk.family.netapi.bean.DynamicItem;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

public class GetAFamilyDynamicRequest extends RestfulRequest<DynamicItem> {

    private static final String ACTION_NAME = "family/file/getFamilyDynamicById.action";
    /**
     * Built once when the class loads, so a later change to the configured host does not reach
     * this URI.
     */
    private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

    /**
     * Each number is sent as its decimal string, e.g. pageSize 20 becomes "20".
     */
    public GetAFamilyDynamicRequest(long familyId, long dynamicId, int pageNum, int pageSize) {
        super("GET");
        setRequestParam("familyId", String.valueOf(familyId));
        setRequestParam("dynamicId", String.valueOf(dynamicId));
        setRequestParam("pageNum", String.valueOf(pageNum));
        setRequestParam("pageSize", String.valueOf(pageSize));
    }

    @Override
    public DynamicItem send(Session session) throws FamilyResponseException, IOException, CancellationException, IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);
        InputStream in = send(REQUEST_URI);
        // A cancel during the send is caught here, before any parsing.
        if (mbCancelled)
            throw new CancellationException();

        if (in == null)
            throw new FamilyResponseException("No response content!");

        DetailDynamicAnalysis dynamicAnalysis = new DetailDynamicAnalysis();
        Analysis.parser(dynamicAnalysis, in);
        in.close();

        // On failure the server's code and message are passed on in place of a result.
        if (!dynamicAnalysis.succeeded()) {
            throw new FamilyResponseException(dynamicAnalysis._error._code, dynamicAnalysis._error._message);
        }

        return dynamicAnalysis.dynamicItem;
    }

}
