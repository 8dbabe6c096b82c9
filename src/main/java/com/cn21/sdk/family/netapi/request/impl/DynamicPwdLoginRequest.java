/*
 * Logs in with a mobile number and a one-time dynamic password, and returns the LoginInfo parsed
 * from the reply. send() ignores its session argument and signs the request with the app key and
 * secret given to the constructor instead. It then sends and checks for cancellation. Finally it
 * parses with LoginInfoAnalysis and throws the server's error on failure.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.LoginInfoAnalysis;
import com.cn21.sdk.family.netapi.bean.LoginInfo;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 通过动态密码登录
 */
public class DynamicPwdLoginRequest extends RestfulRequest<LoginInfo> {
	/** 功能名 */
    private static final String ACTION_NAME = "family/manage/dynamicPwdLogin.action";
    /** 请求接口 */
	private static final String REQUEST_URI = FamilyConfig.platformServerHost()+ ACTION_NAME;

	/**
	 * Key and secret are held until send(), because the app headers are added there and not at
	 * construction.
	 */
	private String mAppKey;
	private String mAppSecret;
	
	/**
	 * 构造函数
	 * 
	 * @param appKey：AppKey
	 * @param appSecret：AppSecret
	 * @param mobile：用户电话
	 * @param dynamicPwd：用户动态密码
	 */
	public DynamicPwdLoginRequest(String appKey, String appSecret, String mobile, String dynamicPwd) {
		super("GET");
		
		this.mAppKey = appKey;
		this.mAppSecret = appSecret;
		// Mobile and password go as plain request parameters; there is no emptiness check, unlike
		// the optional fields elsewhere.
		setRequestParam("mobile", mobile);
		setRequestParam("dynamicPwd", dynamicPwd);
	}

	@Override
	public LoginInfo send(Session session) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException{
		// The signature is over the action name with app credentials, not the session.
		addAppHeaders(mAppKey, mAppSecret, ACTION_NAME);
		InputStream input = super.send(REQUEST_URI);
		if(mbCancelled){
			throw new CancellationException();
		}
		// A login needs a result, so a missing body is an error rather than a silent success.
		if (input == null) {
			throw new FamilyResponseException("No response content!");
		}
		LoginInfoAnalysis result = new LoginInfoAnalysis();
		Analysis.parser(result, input);
		// Closed before the success check, so a failed login still releases the stream.
		input.close();
		if (!result.succeeded()) {
			throw new FamilyResponseException(result._error._code, result._error._message);
		}
		return result.loginInfo;
	}

}
