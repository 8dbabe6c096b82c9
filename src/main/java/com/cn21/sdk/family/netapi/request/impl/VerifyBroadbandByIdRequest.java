/*
 * Sends a broadband number, an ID card number and an area code to the verifyBroadbandById action,
 * signed with the session's headers. The call counts as passed unless the reply parses to an
 * error. A null body also counts as passing. Only an unsuccessful ErrorAnalysis raises
 * FamilyResponseException, carrying the server's code and message.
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

public class VerifyBroadbandByIdRequest  extends RestfulRequest<Void> {

	private static final String ACTION_NAME = "family/broadband/verifyBroadbandById.action";
	/**
	 * REQUEST_URI is public here, so other code can read the full URL.
	 */
	public static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

	/**
	 * All three strings are set as query parameters exactly as given, with no check on null or
	 * format.
	 */
	public VerifyBroadbandByIdRequest(String broadbandNumber,String idCard,String areaCode) {
		super("GET");
		setRequestParam("broadbandNumber", broadbandNumber);
		setRequestParam("idCard", idCard);
		setRequestParam("areaCode", areaCode);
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
