/*
 * Asks the platform server how many family dynamics exist since a given start time. The only
 * parameter is beginTime. send signs with the session, fetches the body, parses it with
 * FamilyDynamicsCountAnalysis and returns mFamilyDynamicsCount, or throws FamilyResponseException
 * on a server error.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.FamilyDynamicsCountAnalysis;
import com.cn21.sdk.family.netapi.bean.FamilyDynamicsCount;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

public class GetFamilyDynamicsCountRequest extends RestfulRequest<FamilyDynamicsCount>{
	private static final String ACTION_NAME = "family/message/getFamilyDynamicsCount.action";

	/**
	 * Evaluated once at class initialisation, so it keeps the host that was configured at that
	 * moment.
	 */
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

	public GetFamilyDynamicsCountRequest(String beginTime) {
		super("GET");
		// String.valueOf turns a null beginTime into the text "null" and passes any other string
		// through unchanged.
		setRequestParam("beginTime", String.valueOf(beginTime));
	}

	@Override
	public FamilyDynamicsCount send(Session session) throws FamilyResponseException, IOException, CancellationException,
			IllegalArgumentException {

		// Session headers go on before send, because send only transmits headers that are already
		// set.
		addSessionHeaders(session, ACTION_NAME);

		InputStream result = send(REQUEST_URI);
		if (mbCancelled) {
			throw new CancellationException();
		}
		if (null == result) {
			throw new FamilyResponseException("No response content!");
		}
		FamilyDynamicsCountAnalysis analysis = new FamilyDynamicsCountAnalysis();
		Analysis.parser(analysis, result);
		result.close();
		// A failed analysis is rethrown with the error code and message parsed from the body.
		if (!analysis.succeeded()) {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
		return analysis.mFamilyDynamicsCount;
	}
}
