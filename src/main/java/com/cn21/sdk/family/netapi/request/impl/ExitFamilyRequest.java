/*
 * Removes the current user from a family, named by its id, using a session-signed GET, and returns
 * nothing. send() adds session headers, sends and checks for cancellation. When a body is present,
 * ErrorAnalysis decides whether the server reported a failure.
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

/**
 * 退出家庭
 */
public class ExitFamilyRequest extends RestfulRequest<Void> {
	/** 功能名 */
    private static final String ACTION_NAME = "family/manage/exitFamily.action";
    /** 请求接口 */
	private static final String REQUEST_URI = FamilyConfig.platformServerHost()+ ACTION_NAME;

	/**
	 * 构造函数
	 * 
	 * @param familyId：家庭Id
	 */
	public ExitFamilyRequest(long familyId) {
		super("GET");
		
		setRequestParam("familyId", String.valueOf(familyId));
	}

	@Override
	public Void send(Session session) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		// Session headers are built here because only send() has the session.
		addSessionHeaders(session, ACTION_NAME);
		InputStream input = super.send(REQUEST_URI);
		if(mbCancelled){
			throw new CancellationException();
		}
		// No body is treated as success; only a parsed failure throws.
		if (input != null) {
			ErrorAnalysis result = new ErrorAnalysis();
			Analysis.parser(result, input);
			input.close();
			// The server's error code and message are passed through to the caller.
			if (!result.succeeded()) {
				throw new FamilyResponseException(result._error._code, result._error._message);
			}
		}
		return null;
	}

}
