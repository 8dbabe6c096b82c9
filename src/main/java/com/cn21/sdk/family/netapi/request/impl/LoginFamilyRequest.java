/*
 * Sends a GET login to the loginFamily action and returns the Session parsed from the reply. Both
 * constructors store the app key and secret and load the token and device details as request
 * parameters. The longer one also adds version, client serial, channel id and the optional idfa
 * and mac. send adds the app headers before issuing the request, then rejects a cancelled call or
 * an empty body. It parses with UserSessionAnalysis and either returns the session or throws the
 * error code and message.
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

public class LoginFamilyRequest extends RestfulRequest<Session>{
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + "family/manage/loginFamily.action";
	private static final String ACTION_NAME = "family/manage/loginFamily.action";
	
	private String mAppKey;
	private String mAppSecret;
	
	/**
	 * Basic form: token, client type and device fields only.
	 */
	public LoginFamilyRequest(String appKey, String appSecret, String e189AccessToken, String clientType,
			String model, String osFamily, String osVersion, String networkAccessMode, String telecomsOperator)
	{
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
	
	/**
	 * Full form; idfa and mac are sent only when not null, while channelId is always passed to
	 * setRequestParam.
	 */
	public LoginFamilyRequest(String appKey, String appSecret, String e189AccessToken, String clientType, String version,
			String clientSn, String model, String osFamily, String osVersion, String networkAccessMode,
			String telecomsOperator, String idfa, String mac, String channelId)
	{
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
		if (idfa != null) {
			setRequestParam("idfa", idfa);
		}
		if (mac != null) {
			setRequestParam("mac", mac);
		}
		setRequestParam("channelId", channelId);
	}

	@Override
	public Session send(Session session) 
			throws FamilyResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		// Headers come from the stored key and secret, not from the session argument, which send
		// does not read.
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
		// On failure the server's _error code and message are carried into FamilyResponseException
		// for the caller.
		if(analysis.succeeded()) {
			return analysis.session;
		}
		else {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
	}

}
