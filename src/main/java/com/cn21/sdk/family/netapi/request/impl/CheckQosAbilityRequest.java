/*
 * Queries how available QoS broadband speed-up is for a family and client version. The constructor
 * sets familyId and version as GET parameters. send adds session headers for the action path,
 * issues the request, checks cancellation and requires a body. It parses the body with
 * CheckQosAbilityAnalysis and returns its qosAbility, or throws the parsed error.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.CheckQosAbilityAnalysis;
import com.cn21.sdk.family.netapi.bean.QosAbility;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class CheckQosAbilityRequest extends RestfulRequest<QosAbility> {
    private final static String ACTION_NAME = "family/qos/checkQosAbility.action";
    private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

    /**
     * 查询QOS宽带提速可用度
     * @param familyId	家庭号
     * @param version	版本号
     */
    public CheckQosAbilityRequest(long familyId, String version) {
        // 请求GET参数
        super("GET");
        setRequestParam("familyId", String.valueOf(familyId));
        // version is a String and is handed to setRequestParam unchanged, null included, whereas
        // familyId is always converted to text.
        setRequestParam("version", version);
    }

    @Override
    public QosAbility send(Session session) throws FamilyResponseException,
            ClientProtocolException, IOException, CancellationException,
            IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);

        // 上送请求地址
        InputStream is = send(REQUEST_URI);
        if (mbCancelled) {
            throw new CancellationException();
        }

        // The QosAbility result needs a body, so an empty reply is reported as an error.
        if(is == null)
            throw new FamilyResponseException("No response content!");

        CheckQosAbilityAnalysis analysis = new CheckQosAbilityAnalysis();
        Analysis.parser(analysis, is);
        is.close();

        if(!analysis.succeeded())
            throw new FamilyResponseException(analysis._error._code, analysis._error._message);

        return analysis.qosAbility;
    }
}
