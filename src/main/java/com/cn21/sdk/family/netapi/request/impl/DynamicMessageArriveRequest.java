/*
 * Tells the platform, with a GET carrying the family id, that a dynamic message has arrived. There
 * is no result value. send() signs with session headers, sends and checks for cancellation. If a
 * body came back, it parses it with ErrorAnalysis to surface a server error code.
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

/**
 * 动态消息到达
 */
public class DynamicMessageArriveRequest extends RestfulRequest<Void> {
	/** 功能名 */
    private static final String ACTION_NAME = "family/message/dynamicMessageArrive.action";
    /** 请求接口 */
	private static final String REQUEST_URI = FamilyConfig.platformServerHost()
			+ ACTION_NAME;

	public DynamicMessageArriveRequest(long familyId) {
		super("GET");
		
		// The family id goes as a query parameter in decimal text.
		setRequestParam("familyId", String.valueOf(familyId));
	}

	@Override
	public Void send(Session session) throws FamilyResponseException, IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream input = super.send(REQUEST_URI);
		if(mbCancelled){
			throw new CancellationException();
		}
		// A null stream counts as success here; only a parsed failure raises
		// FamilyResponseException.
		if (input != null) {
			ErrorAnalysis result = new ErrorAnalysis();
			Analysis.parser(result, input);
			input.close();
			// The server's own code and message are passed through unchanged.
			if (!result.succeeded()) {
				throw new FamilyResponseException(result._error._code, result._error._message);
			}
		}
		return null;
	}

}
