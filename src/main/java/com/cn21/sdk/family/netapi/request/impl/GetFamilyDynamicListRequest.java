/*
 * Requests one page of family dynamics of a given type with a GET to the platform server. The
 * constructor sets familyId, dynamicType and the paging values as request parameters. send adds
 * session headers, fetches the body, parses it with FamilyDynamicAnalysis and returns
 * familyDynamic, or throws with the server's error code and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.FamilyDynamicAnalysis;
import com.cn21.sdk.family.netapi.bean.FamilyDynamic;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

public class GetFamilyDynamicListRequest extends RestfulRequest<FamilyDynamic> {

	private static final String ACTION_NAME = "family/file/getFamilyDynamicList.action";

	/**
	 * Fixed at class load from the platform host and the action path.
	 */
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

	public GetFamilyDynamicListRequest(long familyId, long dynamicType, int pageNum, int pageSize) {
		super("GET");
		setRequestParam("familyId", String.valueOf(familyId));
		setRequestParam("dynamicType", String.valueOf(dynamicType));
		setRequestParam("pageNum", String.valueOf(pageNum));
		setRequestParam("pageSize", String.valueOf(pageSize));
	}

	@Override
	public FamilyDynamic send(Session session) throws FamilyResponseException, IOException, CancellationException,
			IllegalArgumentException {

		// The action name passed here must match the path in REQUEST_URI.
		addSessionHeaders(session, ACTION_NAME);

		InputStream result = send(REQUEST_URI);
		// A cancelled request is reported as cancellation before any check of the response.
		if (mbCancelled) {
			throw new CancellationException();
		}
		if (null == result) {
			throw new FamilyResponseException("No response content!");
		}
		FamilyDynamicAnalysis analysis = new FamilyDynamicAnalysis();
		Analysis.parser(analysis, result);
		result.close();
		// A body that parses but reports failure is rethrown with the server's own code and
		// message.
		if (!analysis.succeeded()) {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
		return analysis.familyDynamic;
	}
}
