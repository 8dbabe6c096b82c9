/*
 * Queries the platform's isTelcomMobile action with a session-authenticated GET that sets no
 * parameters of its own. Its result is expressed only through exceptions: a successful call
 * returns null.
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

public class IsTelcomMobileRequest extends RestfulRequest<Void> {

	private static final String ACTION_NAME = "family/broadband/isTelcomMobile.action";
	
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

	public IsTelcomMobileRequest(){
		// No request parameters are set here; the request carries the session headers added in
		// send.
		super("GET");
	}

	@SuppressWarnings("resource")
	@Override
	public Void send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		// Headers are derived from the session and the action name, and they must be added before
		// the request is sent.
		addSessionHeaders(session, ACTION_NAME);
		
		InputStream respIs = send(REQUEST_URI);
		
		if (mbCancelled)
			throw new CancellationException();

		// A missing body is treated as success. A body is parsed with ErrorAnalysis, and a failure
		// is rethrown with its code and message.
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
