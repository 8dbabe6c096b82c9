/*
 * Sends a GET to the orderFlowPack broadband action for a family and pack number, with headers
 * from the caller's session. It returns no value. send checks for cancellation first, then reads
 * any reply only to find an error, which it throws as FamilyResponseException.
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

public class OrderFlowPackRequest extends RestfulRequest<Void> {
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + "family/broadband/orderFlowPack.action";
	private static final String ACTION_NAME = "family/broadband/orderFlowPack.action";
	
	public OrderFlowPackRequest(long familyId, int flowNo) {
		super("GET");
		setRequestParam("familyId", String.valueOf(familyId));
		// The int flowNo is sent as decimal text, so 2 becomes "2".
		setRequestParam("flowNo", String.valueOf(flowNo));
	}
	@Override
	public Void send(Session session)
			throws FamilyResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream inputStream = send(REQUEST_URI);
		// check cancel
		if(mbCancelled) {
			throw new CancellationException();
		}
		// A null body counts as success, not an error; a present body is closed once parsed.
		if (inputStream != null) {
			// parser json
			ErrorAnalysis errorAnalysis = new ErrorAnalysis();
			Analysis.parser(errorAnalysis, inputStream);
			inputStream.close();
			if (!errorAnalysis.succeeded()) {
				throw new FamilyResponseException(errorAnalysis._error._code, errorAnalysis._error._message);
			}
		}
		// Reaching here means there was no cancel and no reported error.
		return null;
	}

}
