/*
 * Fetches the session user's member record in a given family with a GET to the platform server.
 * The constructor sets only familyId; the member is identified by the session headers added in
 * send. The response is parsed with FamilyMemberAnalysis, and familyMember is returned or a
 * FamilyResponseException is thrown with the server's error.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.FamilyMemberAnalysis;
import com.cn21.sdk.family.netapi.bean.FamilyMember;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GetFamilyMemberInfoRequest extends RestfulRequest<FamilyMember> {

	private final static String ACTION_NAME = "family/manage/getMemberInfo.action";

	/**
	 * Fixed when the class loads, so later host changes do not reach it.
	 */
	private final static String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

	public GetFamilyMemberInfoRequest(long familyId) {
		super("GET");
		setRequestParam("familyId", String.valueOf(familyId));
	}

	@Override
	public FamilyMember send(Session session) throws FamilyResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException {

		// Signing is keyed on ACTION_NAME and has to happen before the request goes out.
		addSessionHeaders(session, ACTION_NAME);

		InputStream result = send(REQUEST_URI);
		// A cancelled call throws CancellationException before the response is checked.
		if (mbCancelled) {
			throw new CancellationException();
		}
		if (null == result)
			throw new FamilyResponseException("No response content!");
		FamilyMemberAnalysis analysis = new FamilyMemberAnalysis();
		Analysis.parser(analysis, result);
		result.close();
		// Parsed failure codes and messages are rethrown as FamilyResponseException.
		if (!analysis.succeeded()) {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
		return analysis.familyMember;
	}
}
