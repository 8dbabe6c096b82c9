/*
 * Removes files from a family dynamic through a GET carrying the family id, the dynamic id and the
 * file ids joined into one string. send adds session headers and sends. It parses any reply with
 * ErrorAnalysis, throwing the server's code and message on failure, and only then checks
 * cancellation. With a null body and no cancel, the call succeeds and returns null.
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
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class DelFamilyDynamicFilesInfoRequest extends RestfulRequest<Void> {

    /**
     * 操作ID
     */
    private static final String ACTION_NAME = "family/file/delFamilyDynamicFilesInfo.action";

    private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

    /**
     * The argument named dynamic is sent under the name dynamicId.
     */
    public DelFamilyDynamicFilesInfoRequest(long familyId, long dynamic, List<String> fileIds) {
        super("GET");

        setRequestParam("familyId", String.valueOf(familyId));
        setRequestParam("dynamicId", String.valueOf(dynamic));
        setRequestParam("fileIds", listToString(fileIds));
    }

    /**
     * Puts "&" between ids with none at the end, e.g. ["11","12","13"] gives "11&12&13"; a single
     * id gives itself and an empty list gives "". A null list throws NullPointerException at
     * size().
     */
    private String listToString(List<String> list) {
        StringBuffer sb = new StringBuffer();
        for( int i=0;i<list.size();i++ ) {
            sb.append(list.get(i));
            if( i+1!=list.size() ) {
                sb.append("&");
            }
        }
        return sb.toString();
    }
    
    @Override
    public Void send(Session session) throws FamilyResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);
        // send http
        InputStream resultStream = send(REQUEST_URI);
        
        // The body is read for an error and closed before the cancel check, so the stream is
        // released even on cancellation.
        if (resultStream != null) {
            ErrorAnalysis analysis = new ErrorAnalysis();
            Analysis.parser(analysis, resultStream);
            if (!analysis.succeeded())
                throw new FamilyResponseException(analysis._error._code, analysis._error._message);
            resultStream.close();
        }
        // A null stream skips parsing, so only a cancel can fail the call in that case.
        if (mbCancelled) {
            throw new CancellationException();
        }
        return null;
    }

}
