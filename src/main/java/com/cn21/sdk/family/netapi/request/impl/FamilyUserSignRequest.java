/*
 * Performs a family user sign-in for a family id with a session-signed GET, and returns the
 * FamilySignInfo parsed from the reply. send() adds session headers, sends and checks for
 * cancellation. It then parses with FamilySignInfoAnalysis and throws the server's code and
 * message when it fails. A missing body is an error.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.FamilySignInfoAnalysis;
import com.cn21.sdk.family.netapi.bean.FamilySignInfo;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 签到功能
 *
 */
public class FamilyUserSignRequest extends RestfulRequest<FamilySignInfo> {
	/** 功能名 */
    private static final String ACTION_NAME = "family/manage/exeFamilyUserSign.action";
    /** 请求接口 */
	private static final String REQUEST_URI = FamilyConfig.platformServerHost()+ ACTION_NAME;

	/**
	 * 构造函数
	 * 
	 * @param familyId：家庭Id
	 */
	public FamilyUserSignRequest(long familyId) {
		super("GET");
		
		// The family id is sent as a decimal string query parameter.
		setRequestParam("familyId", String.valueOf(familyId));
	}

	@Override
	public FamilySignInfo send(Session session) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		// Session headers are added in send(), where the session is known.
		addSessionHeaders(session, ACTION_NAME);
		InputStream input = super.send(REQUEST_URI);
		if(mbCancelled){
			throw new CancellationException();
		}
		// A sign-in must return info, so no stream means failure.
		if (input == null) {
			throw new FamilyResponseException("No response content!");
		}
		FamilySignInfoAnalysis result = new FamilySignInfoAnalysis();
		Analysis.parser(result, input);
		// The stream is closed before the result is checked, so an error reply still releases it.
		input.close();
		if (!result.succeeded()) {
			throw new FamilyResponseException(result._error._code, result._error._message);
		}
		return result.familySignInfo;
	}

}
