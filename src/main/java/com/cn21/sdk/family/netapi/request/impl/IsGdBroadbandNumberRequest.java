/*
 * Asks the platform's isGdBroadbandNumber action about one broadband number with a
 * session-authenticated GET. The answer is carried only by success or failure. send returns null
 * when the body is absent or parses as success, and otherwise throws FamilyResponseException with
 * the server's code and message.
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

public class IsGdBroadbandNumberRequest extends RestfulRequest<Void> {

	private static final String ACTION_NAME = "family/broadband/isGdBroadbandNumber.action";
	
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

	public IsGdBroadbandNumberRequest(String broadbandNumber) {
		super("GET");
		
		// The number is passed on as given; it is neither trimmed nor validated here.
		setRequestParam("broadbandNumber", broadbandNumber);
	}

	@SuppressWarnings("resource")
	@Override
	public Void send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		
		InputStream respIs = send(REQUEST_URI);
		
		// Cancellation is checked before the body, so a cancelled call throws even if a response
		// arrived.
		if (mbCancelled)
			throw new CancellationException();

		// The stream is closed after parsing and before the result is checked.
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
