/*
 * Fetches, for one family, the media time structure between two dates from the platform's
 * getMediaTimeStructure action. The constructor turns all three values into GET parameters. send
 * attaches session headers and makes the call, then passes the body to TimeStructureAnalysis. It
 * returns mTimeStructure on success or throws the parsed code and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.TimeStructureAnalysis;
import com.cn21.sdk.family.netapi.bean.TimeStructure;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

public class GetMediaTimeStructureRequest extends RestfulRequest<TimeStructure> {
    private final static String ACTION_NAME = "family/file/getMediaTimeStructure.action";
    private final static String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

    public GetMediaTimeStructureRequest(Long familyId, String beginDate, String endDate) {
        super("GET");
        // String.valueOf turns a null familyId or date into the text "null", so null arguments are
        // still sent rather than left out.
        setRequestParam("familyId", String.valueOf(familyId));
        setRequestParam("beginDate", String.valueOf(beginDate));
        setRequestParam("endDate", String.valueOf(endDate));
    }

    @Override
    public TimeStructure send(Session session) throws FamilyResponseException, IOException, CancellationException, IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);
        InputStream in = send(REQUEST_URI);
        // Cancellation wins over every later check, including an empty body.
        if (this.mbCancelled) {
            throw new CancellationException();
        }
        if (in == null) {
            throw new FamilyResponseException("No response content!");
        }
        TimeStructureAnalysis analysis = new TimeStructureAnalysis();
        Analysis.parser(analysis, in);
        in.close();
        if (analysis.succeeded()) {
            return analysis.mTimeStructure;
        }
        throw new FamilyResponseException(analysis._error._code, analysis._error._message);
    }
}
