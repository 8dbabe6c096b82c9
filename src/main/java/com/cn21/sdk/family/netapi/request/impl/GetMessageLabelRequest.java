/*
 * Posts to the platform's getMessageLabel action and parses the reply with MsgTagsResultAnalysis,
 * the same parser GetMsgTagsResultRequest uses, so both return a MsgTagsResult. The SessionKey
 * header is fixed when the object is built. send then adds the headers from its Session for this
 * action, makes the call, and checks for cancellation and an empty body. It returns the parsed
 * result or throws its code and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.MsgTagsResultAnalysis;
import com.cn21.sdk.family.netapi.bean.MsgTagsResult;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * Fetches message labels by POST, passing a version; the caller's session key goes in the
 * SessionKey header.
 */
public class GetMessageLabelRequest extends RestfulRequest<MsgTagsResult> {
    private final static String ACTION_NAME = "family/manage/getMessageLabel.action";
    private static final String REQUEST_URI = (FamilyConfig.platformServerHost() + ACTION_NAME);

    public GetMessageLabelRequest(String sessionKey, String version) {
        super("POST");
        // Set before send runs addSessionHeaders, so any header that call writes is applied after
        // this one.
        setHeader(FamilyConfig.SessionKey, sessionKey);
        // version is always set, with no empty check, unlike the optional fields in
        // GetMsgTagsResultRequest.
        setRequestParam("version", version);
    }

    @Override
    public MsgTagsResult send(Session session) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);
        InputStream in = send(REQUEST_URI);
        if (this.mbCancelled) {
            throw new CancellationException();
        }
        if (in == null) {
            throw new FamilyResponseException("No response content!");
        }
        MsgTagsResultAnalysis analysis = new MsgTagsResultAnalysis();
        Analysis.parser(analysis, in);
        in.close();
        if (analysis.succeeded()) {
            return analysis.result;
        }
        throw new FamilyResponseException(analysis._error._code, analysis._error._message);
    }
}
