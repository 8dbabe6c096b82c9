/*
 * Fetches the conflict details of a batch task in a family from the new platform host and returns
 * them as a ConflictTask. It mirrors the batch-status request: a POST with familyId and taskId
 * parameters, session headers keyed by the action path, and a cancellation check. A null body
 * throws, and so does a failed GetConflictTaskAnalysis parse.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.GetConflictTaskAnalysis;
import com.cn21.sdk.family.netapi.bean.ConflictTask;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GetConflictTaskRequest extends RestfulRequest<ConflictTask> {
	private static final String ACTION_NAME = "batch/getConflictTask.action";
	
	/**
	 * The new-platform host matches the batch-status endpoint, so both batch actions follow the
	 * same host setting.
	 */
	private static final String REQUEST_URI = FamilyConfig.platformServerHostNew()+ACTION_NAME;
	
	public GetConflictTaskRequest(long familyId, String batchTaskId){
		super("POST");
		setRequestParam("familyId", String.valueOf(familyId));
		setRequestParam("taskId", batchTaskId);
	}

	@Override
	public ConflictTask send(Session session)
			throws FamilyResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		// Checked after send returns, so a response that arrives after cancellation is discarded.
		if(mbCancelled){
			throw new CancellationException();
		}
		if (in == null) {
			throw new FamilyResponseException("No response content!");
		}
		GetConflictTaskAnalysis analysis = new GetConflictTaskAnalysis();
		Analysis.parser(analysis, in);
		in.close();
		if (!analysis.succeeded()) {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
		return analysis.info;
	}
}
