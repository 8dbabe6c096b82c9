/*
 * Asks the platform's iptvLogin action for the IPTV details tied to an IPTV number and an optional
 * area code, and returns them as an IpTvInfo. Unlike the session-based requests, it authenticates
 * with an app key and secret kept from construction, and send does not read the Session it is
 * given. IpTvInfoAnalysis parses the reply, and its success flag decides between returning
 * ipTvInfo and throwing its code and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.IpTvInfoAnalysis;
import com.cn21.sdk.family.netapi.bean.IpTvInfo;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GetIpTvInfoRequest extends RestfulRequest<IpTvInfo> {
    private final static String ACTION_NAME = "family/manage/iptvLogin.action";
    private final static String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
    /**
     * Held until send, where this field and mAppSecret feed addAppHeaders.
     */
    private String mAppKey;
    private String mAppSecret;

    public GetIpTvInfoRequest(String appKey, String appSecret, String iptvNo, String areaCode) {
        super("GET");
        this.mAppKey = appKey;
        this.mAppSecret = appSecret;
        setRequestParam("ipTvNo", iptvNo);
        // areaCode is optional; null leaves it out of the query.
        if (areaCode != null) {
            setRequestParam("areaCode", areaCode);
        }
    }

    @Override
    public IpTvInfo send(Session session) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        addAppHeaders(this.mAppKey, this.mAppSecret, ACTION_NAME);
        InputStream in = send(REQUEST_URI);
        if (this.mbCancelled) {
            throw new CancellationException();
        }
        // A missing body skips the parser and falls through to the final throw.
        if (in != null) {
            IpTvInfoAnalysis analysis = new IpTvInfoAnalysis();
            Analysis.parser(analysis, in);
            in.close();
            if (analysis.succeeded()) {
                return analysis.ipTvInfo;
            }
            throw new FamilyResponseException(analysis._error._code, analysis._error._message);
        }
        throw new FamilyResponseException("No response content!");
    }
}
