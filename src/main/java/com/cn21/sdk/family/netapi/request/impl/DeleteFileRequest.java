/*
 * Deletes one file of a family through a GET carrying the family id, the file id and a
 * forced-delete flag. send adds session headers and sends. It parses any reply with ErrorAnalysis
 * and throws the server's code and message on failure. Only then does it check cancellation,
 * returning null when neither applies.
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

public final class DeleteFileRequest extends RestfulRequest<Void> {

    /**
     * 操作ID
     */
    private static final String ACTION_NAME = "family/file/deleteFile.action";

    private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

    public DeleteFileRequest(long familyId, long fileId, boolean forcedDelete) {
        super("GET");

        setRequestParam("familyId", String.valueOf(familyId));
        setRequestParam("fileId", String.valueOf(fileId));
        // The flag is sent as "1" for true and "0" for false, e.g. forcedDelete true becomes
        // forcedDelete=1.
        setRequestParam("forcedDelete", forcedDelete ? "1" : "0");
    }

    @Override
    public Void send(Session session) throws FamilyResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        // An error in the body, a transport error or cancellation makes this call fail.
        addSessionHeaders(session, ACTION_NAME);
        // send http
        InputStream resultStream = send(REQUEST_URI);
        
        // A null stream skips parsing and counts as success unless the request was cancelled.
        if (resultStream != null) {
            ErrorAnalysis analysis = new ErrorAnalysis();
            Analysis.parser(analysis, resultStream);
            if (!analysis.succeeded())
                throw new FamilyResponseException(analysis._error._code, analysis._error._message);
            resultStream.close();
        }
        // Because this check follows parsing, a server error is reported ahead of a cancellation.
        if (mbCancelled) {
            throw new CancellationException();
        }
        return null;
    }

}
