/*
 * Builds and sends a GET login that exchanges an access token and client and device details for a
 * Session. The constructor stores the app key and secret and puts each argument into the request
 * parameters. send then adds app headers, issues the request and parses the JSON reply with
 * UserLoginAnalysis. It returns that session or throws the server's error code and message; the
 * Session passed to send is not read.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.UserLoginAnalysis;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class LoginByOpen189AccessTokenRequest extends RestfulRequest<Session> {
	/**
	 * Built once when the class loads, so every request of this class uses the host FamilyConfig
	 * gave at that moment. ACTION_NAME is the same path without the host, and it goes to the
	 * header builder.
	 */
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + "family/manage/loginByOpen189AccessToken.action";
	private static final String ACTION_NAME = "family/manage/loginByOpen189AccessToken.action";
	
	/**
	 * Kept only until send, which hands them to addAppHeaders along with ACTION_NAME.
	 */
	private String mAppKey;
	private String mAppSecret;

	public LoginByOpen189AccessTokenRequest(String appKey, String appSecret, String e189AccessToken, 
			String clientType, String version, String clientSn,
			String model, String osFamily, String osVersion, String networkAccessMode, 
			String telecomsOperator, String channelId) {
		super("GET");
		mAppKey = appKey;
		mAppSecret = appSecret;
		// The token goes out under the name accessToken, while the other login requests here send
		// it as e189AccessToken.
		setRequestParam("accessToken", e189AccessToken);
		setRequestParam("clientType", clientType); 
		setRequestParam("version", version);
		setRequestParam("clientSn", clientSn);
		setRequestParam("model", model);
		setRequestParam("osFamily", osFamily);
		setRequestParam("osVersion", osVersion); 
		setRequestParam("networkAccessMode", networkAccessMode);
		setRequestParam("telecomsOperator", telecomsOperator);
		setRequestParam("channelId", channelId);
	}
	
	@Override
	public Session send(Session session)
			throws FamilyResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
			addAppHeaders(mAppKey, mAppSecret, ACTION_NAME);
		InputStream inputStream = send(REQUEST_URI);
		// Cancellation is checked before the body is looked at, so a cancelled call throws even if
		// a reply arrived.
		if(mbCancelled) {
			throw new CancellationException();
		}
		if(inputStream == null) {
			throw new FamilyResponseException("No response content!");
		}
		// parser json
		UserLoginAnalysis analysis = new UserLoginAnalysis();
		Analysis.parser(analysis, inputStream);
		inputStream.close();
		// succeeded() decides between returning the parsed session and turning _error into a
		// FamilyResponseException.
		if(analysis.succeeded()) {
			return analysis._seesion;    //返回的session
		}
		else {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
	}

}
