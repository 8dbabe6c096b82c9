/*
 * Uploads a report of family user actions as a caller-built HTTP entity in a POST, and returns the
 * ActionRptResult parsed from the reply. send() adds session headers, attaches the entity, sends
 * and checks for cancellation. It then parses with FamilyUserActionReportAnalysis and throws the
 * server's error on failure.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.FamilyUserActionReportAnalysis;
import com.cn21.sdk.family.netapi.bean.ActionRptResult;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;

/**
 * 上传家庭用户行为
 *
 */
public class FamilyUserActionReportRequest extends RestfulRequest<ActionRptResult> {
	/** 功能名 */
    private static final String ACTION_NAME = "family/v2Report/userActionReport.action";
    /** 请求接口 */
	private static final String REQUEST_URI = FamilyConfig.platformServerHost()+ ACTION_NAME;

	/**
	 * Request body built by the caller; it is stored here and only attached when send() runs.
	 */
	private HttpEntity mEntity;
	
	public FamilyUserActionReportRequest(HttpEntity entity) {
		super("POST");
		mEntity = entity;
	}

	@Override
	public ActionRptResult send(Session session) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		
		// Attached after the session headers and before the send, on every call to send().
		setHttpEntity(mEntity);

		InputStream input = super.send(REQUEST_URI);
		if(mbCancelled){
			throw new CancellationException();
		}
		// The report needs a result object, so an absent body is an error.
		if (input == null) {
			throw new FamilyResponseException("No response content!");
		}
		FamilyUserActionReportAnalysis result = new FamilyUserActionReportAnalysis();
		Analysis.parser(result, input);
		// Closed before the success check, so the stream is released whatever the server returns.
		input.close();
		if (!result.succeeded()) {
			throw new FamilyResponseException(result._error._code, result._error._message);
		}
		// Returned only when parsing reports success.
		return result.actionRptResult;
	}

}
