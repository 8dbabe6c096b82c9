/*
 * Asks the new platform host for the status of one batch task in a family and returns it as a
 * BatchTaskStatus. The constructor sets up a POST carrying the family id and task id as request
 * parameters. send attaches session headers, issues the call and checks for cancellation and an
 * empty body. It then feeds the stream to GetBatchTaskStatusAnalysis and either throws the
 * server's error code and message or returns the parsed info.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.GetBatchTaskStatusAnalysis;
import com.cn21.sdk.family.netapi.bean.BatchTaskStatus;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GetBatchTaskStatusRequest extends RestfulRequest<BatchTaskStatus> {
	private static final String ACTION_NAME = "batch/getBatchTaskStatus.action";
	
	/**
	 * Built once at class load from the new-platform host plus the action path, while ACTION_NAME
	 * alone goes to addSessionHeaders.
	 */
	private static final String REQUEST_URI = FamilyConfig.platformServerHostNew()+ACTION_NAME;
	
	public GetBatchTaskStatusRequest(long familyId, String batchTaskId) {
		super("POST");
		setRequestParam("familyId", String.valueOf(familyId));
		setRequestParam("taskId", batchTaskId);
	}

	@Override
	public BatchTaskStatus send(Session session)
			throws FamilyResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		// Cancellation is tested before the null-stream check, so a cancelled call raises
		// CancellationException rather than a missing-content error.
		if(mbCancelled){
			throw new CancellationException();
		}
		if (in == null) {
			throw new FamilyResponseException("No response content!");
		}
		GetBatchTaskStatusAnalysis analysis = new GetBatchTaskStatusAnalysis();
		Analysis.parser(analysis, in);
		in.close();
		if (!analysis.succeeded()) {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
		return analysis.info;
	}

}
