/*
 * Asks the platform host to issue a dynamic password for a mobile number. The GET call is signed
 * with an app key and secret given to the constructor instead of a session, so the Session passed
 * to send plays no part in the call. Any reply body is checked with ErrorAnalysis only, and the
 * method returns nothing on success.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.ErrorAnalysis;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GetDynamicPwdRequest extends RestfulRequest<Void> {
	private static final String ACTION_NAME = "family/manage/getDynamicPwd.action";
	
	private static final String REQUEST_URI = FamilyConfig.platformServerHost()+ACTION_NAME;

	/**
	 * Kept until send, where they sign the call together with the action path.
	 */
	private String mAppKey, mAppSecret;
	
	public GetDynamicPwdRequest(String appkey, String appsecret, String mobile){
		super("GET");
		this.mAppKey = appkey;
		this.mAppSecret = appsecret;
		setRequestParam("mobile", mobile);
	}
	
	@Override
	public Void send(Session session) throws FamilyResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		addAppHeaders(mAppKey, mAppSecret, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		if(mbCancelled){
			throw new CancellationException();
		}
		// A null stream is treated as success, so only an explicit error reply makes this call
		// fail.
		if(in!=null){
			ErrorAnalysis analysis = new ErrorAnalysis();
			Analysis.parser(analysis, in);
			in.close();
			if(!analysis.succeeded()){
				throw new FamilyResponseException(analysis._error._code, analysis._error._message);
			}
		}
		// Void allows no value other than null.
		return null;
	}

}
