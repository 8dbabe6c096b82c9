/*
 * Lists the families visible to the session user with a GET that has no request parameters. Which
 * families come back depends only on the session headers added in send. The body is parsed with
 * FamilyListAnalysis, and its familyList is returned or a FamilyResponseException is raised with
 * the server's error.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.FamilyListAnalysis;
import com.cn21.sdk.family.netapi.bean.FamilyList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GetFamilyListRequest extends RestfulRequest<FamilyList> {

	private final static String ACTION_NAME = "family/manage/getFamilyList.action";

	/**
	 * Built at class load from the configured platform host plus the action path.
	 */
	private final static String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

	public GetFamilyListRequest() {
		super("GET");
	}

	@Override
	public FamilyList send(Session session) throws FamilyResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException {

		// Without these headers nothing in the request identifies the user.
		addSessionHeaders(session, ACTION_NAME);

		InputStream result = send(REQUEST_URI);
		// Cancellation takes precedence over an empty response.
		if (mbCancelled) {
			throw new CancellationException();
		}
		if (null == result)
			throw new FamilyResponseException("No response content!");
		FamilyListAnalysis analysis = new FamilyListAnalysis();
		Analysis.parser(analysis, result);
		result.close();
		// A server error is passed on with its code and message.
		if (!analysis.succeeded()) {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
		return analysis.familyList;
	}
}
