/*
 * Records a like of a given type on a family dynamic and returns the server's parsed result. The
 * constructor sets likeType, dynamicId and familyId as GET parameters. send adds session headers
 * for the action path, sends to the fixed URI, checks cancellation and requires a body. It parses
 * that body with AddDynamicResultAnalysis and either throws the parsed error or returns its
 * result.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.AddDynamicResultAnalysis;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.bean.AddDynamicLikeResult;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class AddLikeToDynamicRequest extends RestfulRequest<AddDynamicLikeResult> {
    private final static String ACTION_NAME = "family/file/addLikeToDynamic.action";
    private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

    /**
     * 家庭互动点赞
     * @param familyId	家庭号ID
     * @param dynamicId	  动态ID
     * @param likeType	点赞类型
     */
    public AddLikeToDynamicRequest(long familyId, long dynamicId, String likeType) {
        // 请求GET参数
        super("GET");
        // likeType is already a String, so String.valueOf only matters for null, which it sends as
        // the text "null".
        setRequestParam("likeType", String.valueOf(likeType));
        setRequestParam("dynamicId", String.valueOf(dynamicId));
        setRequestParam("familyId", String.valueOf(familyId));
    }

    @Override
    public AddDynamicLikeResult send(Session session) throws FamilyResponseException,
            ClientProtocolException, IOException, CancellationException,
            IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);

        // 上送请求地址
        InputStream is = send(REQUEST_URI);
        if (mbCancelled) {
            throw new CancellationException();
        }

        // An empty response is an error here because the caller expects a result object.
        if(is == null)
            throw new FamilyResponseException("No response content!");

        AddDynamicResultAnalysis analysis = new AddDynamicResultAnalysis();
        Analysis.parser(analysis, is);
        is.close();

        // On failure the server's code and message from the parsed _error are carried into the
        // exception; on success analysis.result is returned as parsed.
        if(!analysis.succeeded())
            throw new FamilyResponseException(analysis._error._code, analysis._error._message);

        return analysis.result;
    }
}
