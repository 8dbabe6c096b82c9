/*
 * Logs in to the family platform with an access token and a description of the client device, and
 * returns the UserSession the server sends back. send signs the call through addAppHeaders, using
 * the app key and secret kept from the constructor, and never reads its session argument. It then
 * checks for cancellation, an empty body and the parsed error status before returning the session.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.UserSessionAnalysis;
import com.cn21.sdk.family.netapi.bean.UserSession;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class loginFamilyMergeRequest extends RestfulRequest<UserSession> {

	private static final String ACTION_NAME = "family/manage/loginFamilyMerge.action";
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

	/**
	 * The app key and secret are held until send, where they go into headers rather than query
	 * parameters.
	 */
	private String mAppKey;
	private String mAppSecret;

	public loginFamilyMergeRequest(String appKey, String appSecret,
			String e189AccessToken, String clientType, String version,
			String clientSn, String model, String osFamily, String osVersion,
			String networkAccessMode, String telecomsOperator, String idfa,
			String mac, String channelId) {
		super("GET");

		this.mAppKey = appKey;
		this.mAppSecret = appSecret;

		setRequestParam("e189AccessToken", e189AccessToken);
		setRequestParam("clientType", clientType);
		setRequestParam("version", version);
		setRequestParam("clientSn", clientSn);
		setRequestParam("model", model);
		setRequestParam("osFamily", osFamily);
		setRequestParam("osVersion", osVersion);
		setRequestParam("networkAccessMode", networkAccessMode);
		setRequestParam("telecomsOperator", telecomsOperator);
		// idfa and mac are added only when they are non-null, so they can be left off the query;
		// every other parameter is set whatever its value.
		if(idfa!=null)
		setRequestParam("idfa", idfa);
		if(mac!=null)
		setRequestParam("mac", mac);
		setRequestParam("channelId", channelId);
	}
	
	@Override
	public UserSession send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		// The session argument is not used; headers built from mAppKey and mAppSecret go on the
		// call instead.
		addAppHeaders(mAppKey, mAppSecret, ACTION_NAME);

		InputStream in = send(REQUEST_URI);

		if (mbCancelled) {
			throw new CancellationException();
		}

		if (in == null) {
			throw new FamilyResponseException("No response content!");
		}

		UserSessionAnalysis userSessionAnalysis = new UserSessionAnalysis();
		Analysis.parser(userSessionAnalysis, in);
		in.close();

		if (!userSessionAnalysis.succeeded()) {
			throw new FamilyResponseException(userSessionAnalysis._error._code,
					userSessionAnalysis._error._message);
		}

		// Returns the userSession field that the parser filled in.
		return userSessionAnalysis.userSession;
	}

}
