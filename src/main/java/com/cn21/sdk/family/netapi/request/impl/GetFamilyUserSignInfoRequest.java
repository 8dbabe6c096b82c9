/*
 * Fetches the session user's family sign-in information with a GET that takes no parameters. The
 * user is identified only by the session headers added in send. The body is parsed with
 * FamilySignInfoAnalysis, and familySignInfo is returned or an exception is thrown on
 * cancellation, an empty response or a server error.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.FamilySignInfoAnalysis;
import com.cn21.sdk.family.netapi.bean.FamilySignInfo;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GetFamilyUserSignInfoRequest extends RestfulRequest<FamilySignInfo> {

	private static final String ACTION_NAME = "family/manage/getFamilyUserSignInfo.action";

	/**
	 * Built at class load and not re-read when the host setting changes.
	 */
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

	public GetFamilyUserSignInfoRequest() {
		super("GET");
	}

	@Override
	public FamilySignInfo send(Session session) throws FamilyResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException {
		// The action name passed here has to match the path in REQUEST_URI.
		addSessionHeaders(session, ACTION_NAME);

		InputStream result = send(REQUEST_URI);
		// Cancellation is reported before any check of the response.
		if (mbCancelled) {
			throw new CancellationException();
		}
		if (null == result)
			throw new FamilyResponseException("No response content!");
		FamilySignInfoAnalysis analysis = new FamilySignInfoAnalysis();
		Analysis.parser(analysis, result);
		result.close();
		// The exception reuses the server's error code and message.
		if (!analysis.succeeded()) {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
		return analysis.familySignInfo;
	}
}
