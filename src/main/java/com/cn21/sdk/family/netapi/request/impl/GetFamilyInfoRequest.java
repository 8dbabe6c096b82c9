/*
 * Fetches the details of one family by id with a GET to the platform server. The constructor sets
 * familyId as the only parameter. send adds session headers, fetches the body, parses it with
 * FamilyAnalysis and returns the resulting Family. Cancellation, an empty response and a
 * server-reported error each end in an exception.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.FamilyAnalysis;
import com.cn21.sdk.family.netapi.bean.Family;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GetFamilyInfoRequest extends RestfulRequest<Family> {

	private final static String ACTION_NAME = "family/manage/getFamilyInfo.action";

	/**
	 * Resolved once, when the class loads.
	 */
	private final static String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

	public GetFamilyInfoRequest(long familyId) {
		super("GET");
		setRequestParam("familyId", String.valueOf(familyId));
	}

	@Override
	public Family send(Session session) throws FamilyResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException {

		// The action name is passed so the session headers match this endpoint.
		addSessionHeaders(session, ACTION_NAME);

		InputStream result = send(REQUEST_URI);
		if (mbCancelled) {
			throw new CancellationException();
		}
		// A null stream after a request that was not cancelled is treated as a missing response.
		if (null == result)
			throw new FamilyResponseException("No response content!");
		FamilyAnalysis analysis = new FamilyAnalysis();
		Analysis.parser(analysis, result);
		result.close();
		// The exception carries the server's error code and message from the parsed body.
		if (!analysis.succeeded()) {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
		return analysis.family;
	}
}
