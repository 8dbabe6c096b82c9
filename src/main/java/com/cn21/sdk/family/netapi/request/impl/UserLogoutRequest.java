/*
 * Sends a GET logout call with no parameters, signed with the session's headers. Unlike the task
 * update call, an empty reply counts as a successful logout here. Only a reply whose parsed error
 * status is unsuccessful raises FamilyResponseException.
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

public class UserLogoutRequest extends RestfulRequest<Void> {
	
	private static final String ACTION_NAME = "family/manage/userLogout.action";
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
			
	
	/**
	 * No query parameters are set; the only per-call data is the session headers added in send.
	 */
	public UserLogoutRequest(){
		super("GET");
	}
	
	@Override
	public Void send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		
		InputStream in = send(REQUEST_URI);
		
		if (mbCancelled) {
			throw new CancellationException();
		}
		
		// A null stream returns null just as success does, so a caller cannot tell an empty reply
		// from a confirmed logout.
		if (in == null) {
			return null;
		}
		
		ErrorAnalysis errorAnalysis = new ErrorAnalysis();
		Analysis.parser(errorAnalysis, in);
		in.close();
		
		if (!errorAnalysis.succeeded()) {
			throw new FamilyResponseException(errorAnalysis._error._code,
					errorAnalysis._error._message);
		}
		
		return null;
	}
}
