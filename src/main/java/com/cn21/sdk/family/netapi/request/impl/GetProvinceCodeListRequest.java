/*
 * Retrieves the province code list from the platform's broadband getProvinceCodeList action with a
 * GET that carries no parameters. send adds the session headers, makes the call, and feeds the
 * body to ProvinceListAnalysis. On success it returns provinceList; otherwise it throws the
 * server's code and message as a FamilyResponseException.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.ProvinceListAnalysis;
import com.cn21.sdk.family.netapi.bean.ProvinceList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GetProvinceCodeListRequest extends RestfulRequest<ProvinceList> {
    private static final String ACTION_NAME = "family/broadband/getProvinceCodeList.action";
    /**
     * Public, and computed once when the class loads, from the configured host plus the action
     * path.
     */
    public static final String REQUEST_URI = (FamilyConfig.platformServerHost() + ACTION_NAME);

    public GetProvinceCodeListRequest() {
        super("GET");
    }

    @Override
    public ProvinceList send(Session session) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);
        InputStream in = send(REQUEST_URI);
        if (this.mbCancelled) {
            throw new CancellationException();
        }
        if (in == null) {
            // With no body there is nothing to parse, so the call fails with a fixed message.
            throw new FamilyResponseException("No response content!");
        }
        ProvinceListAnalysis analysis = new ProvinceListAnalysis();
        Analysis.parser(analysis, in);
        in.close();
        if (analysis.succeeded()) {
            return analysis.provinceList;
        }
        throw new FamilyResponseException(analysis._error._code, analysis._error._message);
    }
}
