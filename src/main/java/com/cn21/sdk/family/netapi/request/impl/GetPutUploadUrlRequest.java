/*
 * Asks the platform's getFamilyPutUploadUrl action for the address to upload a family's file to
 * and returns it as a plain String. The family id is the only GET parameter. send adds session
 * headers, calls REQUEST_URI, and lets PutUploadUrlAnalysis parse the body. It returns
 * fileUploadUrl on success or throws the parsed code and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.PutUploadUrlAnalysis;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GetPutUploadUrlRequest extends RestfulRequest<String> {
    private final static String ACTION_NAME = "family/file/getFamilyPutUploadUrl.action";
    private final static String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

    public GetPutUploadUrlRequest(long familyId) {
        super("GET");
        // The long id is sent as its decimal text, so 42 becomes "42".
        setRequestParam("familyId", String.valueOf(familyId));
    }

    @Override
    public String send(Session session) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);
        InputStream in = send(REQUEST_URI);
        if (this.mbCancelled) {
            throw new CancellationException();
        }
        if (in == null) {
            throw new FamilyResponseException("No response content!");
        }
        PutUploadUrlAnalysis analysis = new PutUploadUrlAnalysis();
        Analysis.parser(analysis, in);
        in.close();
        if (analysis.succeeded()) {
            // The URL is returned as parsed, with no check here for null or emptiness.
            return analysis.fileUploadUrl;
        }
        throw new FamilyResponseException(analysis._error._code, analysis._error._message);
    }
}
