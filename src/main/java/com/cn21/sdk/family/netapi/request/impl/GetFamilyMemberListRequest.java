/*
 * Lists the members of one family with a GET to the platform server, with familyId as the only
 * parameter. send adds session headers, fetches the body, parses it with FamilyMemberListAnalysis
 * and returns familyMemberList. It checks cancellation, an empty response and a server-reported
 * error in that order, each ending in an exception.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.FamilyMemberListAnalysis;
import com.cn21.sdk.family.netapi.bean.FamilyMemberList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GetFamilyMemberListRequest extends RestfulRequest<FamilyMemberList> {

	private final static String ACTION_NAME = "family/manage/getMemberList.action";

	/**
	 * Computed once at class initialisation from the platform host.
	 */
	private final static String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

	public GetFamilyMemberListRequest(long familyId) {
		super("GET");
		setRequestParam("familyId", String.valueOf(familyId));
	}

	@Override
	public FamilyMemberList send(Session session) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException,IllegalArgumentException {

		// Session headers must be in place before send, which transmits the headers already set.
		addSessionHeaders(session, ACTION_NAME);

		InputStream result = send(REQUEST_URI);
		// Cancellation is checked before the null stream, so a cancelled call never reports a
		// missing response.
		if(mbCancelled)
			throw new CancellationException();
		if (null == result)
			throw new FamilyResponseException("No response content!");
		FamilyMemberListAnalysis analysis = new FamilyMemberListAnalysis();
		Analysis.parser(analysis, result);
		result.close();
		// A failed parse result is rethrown with the server's code and message.
		if (!analysis.succeeded())
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		return analysis.familyMemberList;
	}
}
