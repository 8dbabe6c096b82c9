/*
 * Sends a QoS heartbeat carrying a serial number to the platform's heartbeatQos action as a
 * session-authenticated GET. A successful call returns null. Otherwise it throws either a
 * cancellation or a FamilyResponseException built from the server's error.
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
 * QoS 心跳接口
 *
 */
public class HeartbeatQosRequest extends RestfulRequest<Void> {

	private static final String ACTION_NAME = "family/qos/heartbeatQos.action";
	
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	public HeartbeatQosRequest(long qosSn) {
		super("GET");

		// The long serial number is sent as decimal text, so 42 becomes "42".
		setRequestParam("qosSn", String.valueOf(qosSn));
	}

	@SuppressWarnings("resource")
	@Override
	public Void send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		// Session headers must be added before send(REQUEST_URI) issues the request.
		addSessionHeaders(session, ACTION_NAME);
		
		InputStream respIs = send(REQUEST_URI);
		
		if (mbCancelled)
			throw new CancellationException();

		// An absent body counts as success; only a body that parses as an error fails the call.
		if (respIs != null) {		
			ErrorAnalysis analysis = new ErrorAnalysis();
			Analysis.parser(analysis, respIs);
			respIs.close();
			
			if(!analysis.succeeded())
				throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
				
		return null;
	}

}
