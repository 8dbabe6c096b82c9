/*
 * Sends a GET login to the loginFamilyByApp action and returns the Session parsed from the reply.
 * Three constructors fill the request. One sets nothing, one sends the token and basic device
 * fields, and one adds version, client serial, channel id and the optional idfa and mac values.
 * send adds app headers from the stored key and secret and requests the fixed URI. It checks for
 * cancellation and an empty reply, then lets UserSessionAnalysis decide between returning its
 * session and throwing the server's error.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.UserSessionAnalysis;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class LoginFamilyByAppRequest extends RestfulRequest<Session> {
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + "family/manage/loginFamilyByApp.action";
	private static final String ACTION_NAME = "family/manage/loginFamilyByApp.action";
	
	/**
	 * Read by send for addAppHeaders; with the first constructor both stay null.
	 */
	private String mAppKey;
	private String mAppSecret;

	// The arguments are ignored; no app key, secret or request parameters are set.
	public LoginFamilyByAppRequest(String e189AccessToken, String clientType, String model,
			String osFamily, String osVersion, String networkAccessMode, String telecomsOperator) {
		super("GET");
	}
	
	/**
	 * Shorter form: no version, clientSn, channelId, idfa or mac parameters are sent.
	 */
	public LoginFamilyByAppRequest(String appKey, String appSecret, String e189AccessToken, String clientType, String model,
			String osFamily, String osVersion, String networkAccessMode, String telecomsOperator) {
		super("GET");
		mAppKey = appKey;
		mAppSecret = appSecret;

		setRequestParam("e189AccessToken", e189AccessToken);
		setRequestParam("clientType", clientType);
		setRequestParam("model", model);
		setRequestParam("osFamily", osFamily);
		setRequestParam("osVersion", osVersion);
		setRequestParam("networkAccessMode", networkAccessMode);
		setRequestParam("telecomsOperator", telecomsOperator);	
	}

	public LoginFamilyByAppRequest(String appKey, String appSecret, String e189AccessToken, String clientType, String version,
			String clientSn, String model, String osFamily, String osVersion, String networkAccessMode,
			String telecomsOperator, String idfa, String mac, String channelId) {
		super("GET");
		mAppKey = appKey;
		mAppSecret = appSecret;
		setRequestParam("e189AccessToken", e189AccessToken);
		setRequestParam("clientType", clientType);
		setRequestParam("version", version); 
		setRequestParam("clientSn", clientSn);
		setRequestParam("model", model); 
		setRequestParam("osFamily", osFamily);
		setRequestParam("osVersion", osVersion);
		setRequestParam("networkAccessMode", networkAccessMode); 
		setRequestParam("telecomsOperator", telecomsOperator);
		// Only null skips idfa and mac; an empty string is still passed to setRequestParam.
		if(idfa != null) {
			setRequestParam("idfa", idfa);
		}
		if(mac != null) {
			setRequestParam("mac", mac);
		}
		setRequestParam("channelId", channelId);
	}
	
	@Override
	public Session send(Session session) 
			throws FamilyResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
			// App headers are added at send time from the key, secret and action path; the session
			// argument is not read.
			addAppHeaders(mAppKey, mAppSecret, ACTION_NAME);
		InputStream inputStream = send(REQUEST_URI);
		if(mbCancelled) {
			throw new CancellationException();
		}
		if(inputStream == null) {
			throw new FamilyResponseException("No response content!");
		}
		// parser json
		UserSessionAnalysis analysis = new UserSessionAnalysis();
		Analysis.parser(analysis, inputStream);
		inputStream.close();
		if(analysis.succeeded()) {
			// The Session comes from UserSessionAnalysis.session, while the open-189 login reads
			// UserLoginAnalysis._seesion.
			return analysis.session;
		}
		else {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
	}

}
