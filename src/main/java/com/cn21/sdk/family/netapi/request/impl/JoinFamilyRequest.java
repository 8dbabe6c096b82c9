/*
 * Asks to join the family group given by its id through the joinFamily action, using a
 * session-authenticated GET. A successful call returns null. Failure surfaces as a cancellation or
 * as a FamilyResponseException carrying the server's code and message.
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
 * 加入家庭组接口
 *
 */
public class JoinFamilyRequest extends RestfulRequest<Void> {

	private static final String ACTION_NAME = "family/manage/joinFamily.action";
	
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	public JoinFamilyRequest(long familyId) {
		super("GET");
		// The id is sent as decimal text, so familyId 1001 becomes "1001".
		setRequestParam("familyId", String.valueOf(familyId));
	}

	@SuppressWarnings("resource")
	@Override
	public Void send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		
		InputStream respIs = send(REQUEST_URI);
		
		// Cancellation is checked first, so a cancelled call throws even if a response arrived.
		if (mbCancelled)
			throw new CancellationException();

		// A missing body is accepted as success; a present body is parsed only for an error
		// status.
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
