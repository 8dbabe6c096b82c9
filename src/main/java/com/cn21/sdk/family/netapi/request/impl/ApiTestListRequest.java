/*
 * Fetches the list of API automated-test cases from the platform server. The constructor sets no
 * parameters. send issues a GET to the fixed URI, checks cancellation, requires a body and parses
 * it with APITestListAnalysis, then returns its apiTestList or throws the parsed error.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.APITestListAnalysis;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.bean.ApiTestList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class ApiTestListRequest extends RestfulRequest<ApiTestList> {
    private final static String ACTION_NAME = "family/test/ApiTest.action";
    private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

    /**
     * 获取API自动化测试case列表
     */
    public ApiTestListRequest() {
        // 请求GET参数
        super("GET");
    }

    @Override
    public ApiTestList send(Session session) throws FamilyResponseException,
            ClientProtocolException, IOException, CancellationException,
            IllegalArgumentException {
        // 上送请求地址
        InputStream is = send(REQUEST_URI);
        if (mbCancelled) {
            throw new CancellationException();
        }

        // A missing body cannot yield a list, so it is reported as FamilyResponseException rather
        // than returning null.
        if(is == null)
            throw new FamilyResponseException("No response content!");

        APITestListAnalysis analysis = new APITestListAnalysis();
        Analysis.parser(analysis, is);
        is.close();

        // Failure carries the server's code and message from analysis._error into the exception.
        if(!analysis.succeeded())
            throw new FamilyResponseException(analysis._error._code, analysis._error._message);

        return analysis.apiTestList;
    }
}
