/*
 * Sends a GET to the messageArrive action carrying a numeric source, with headers built from the
 * caller's session. The reply is parsed with ErrorAnalysis when present. When send does not throw,
 * it always returns null.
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
 * Reports that a message arrived. The reply body is read only for an error.
 */
public class MessageArriveRequest extends RestfulRequest<Void>{
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + "family/message/messageArrive.action";
	private static final String ACTION_NAME = "family/message/messageArrive.action";
	
	public MessageArriveRequest(long source) {
		super("GET");
		setRequestParam("source", String.valueOf(source));
	}
	
	@Override
	public Void send(Session session) throws FamilyResponseException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream inputStream = send(REQUEST_URI);
		// check response
		if(inputStream != null) {
			ErrorAnalysis analysis = new ErrorAnalysis();
			Analysis.parser(analysis, inputStream);
			if (!analysis.succeeded())
				throw new FamilyResponseException(analysis._error._code, analysis._error._message);
			inputStream.close();
		}
		// Cancellation is checked after any reply is parsed, so a server error is thrown ahead of
		// a cancel.
		if(mbCancelled) {
			throw new CancellationException();
		}
		return null;
	}

}
