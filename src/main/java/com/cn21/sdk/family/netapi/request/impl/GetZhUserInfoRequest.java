/*
 * Fetches a ZhUserInfo record from the platform's getZhUserInfo action with a GET request signed
 * by app headers rather than session headers. The constructor stores the app key and secret and
 * puts the access token into the request parameters. send then adds the headers, issues the
 * request, parses the body with ZhUserInfoAnalysis and returns the parsed bean, or throws.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.ZhUserInfoAnalysis;
import com.cn21.sdk.family.netapi.bean.ZhUserInfo;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GetZhUserInfoRequest extends RestfulRequest<ZhUserInfo> {
	
	private static final String ACTION_NAME = "family/manage/getZhUserInfo.action";
	
	/**
	 * Built once when the class is initialized, so the host is read from FamilyConfig at that
	 * moment and not on each request.
	 */
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	private String mAppKey;
	
	private String mAppSecret;
	
	public GetZhUserInfoRequest(String appKey, String appSecret, String token) {
		super("GET");
		
		this.mAppKey = appKey;
		this.mAppSecret = appSecret;
		// The token travels as the e189AccessToken parameter, while the key and secret are kept
		// for the headers.
		setRequestParam("e189AccessToken", token);
	}

	@SuppressWarnings("resource")
	@Override
	public ZhUserInfo send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		// Headers come from the stored app key, secret and action name; the session argument is
		// not consulted for them.
		addAppHeaders(mAppKey, mAppSecret, ACTION_NAME);
		
		InputStream respIs = send(REQUEST_URI);
		
		if (mbCancelled)
			throw new CancellationException();
		
		// An absent body is an error here, because a user record must be returned.
		if (respIs == null)
			throw new FamilyResponseException("No response content!");
		
		ZhUserInfoAnalysis analysis = new ZhUserInfoAnalysis();
		Analysis.parser(analysis, respIs);
		respIs.close();
		
		// A parsed error is rethrown with the server's code and message.
		if(!analysis.succeeded()){
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
		
		return analysis.zhUserInfo;		
	}

}
