/*
 * Reports a new status for a device task within a family, using a GET call that carries the
 * family, device, task and status as query parameters. send signs the call with session headers
 * and sends it. It reads the reply only for its error part, through ErrorAnalysis, so on success
 * the caller gets nothing back.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.ErrorAnalysis;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * A missing response, or one that holds an error, counts as a failure here.
 */
public class UpdateDeviceTaskRequest extends RestfulRequest<Void> {

	private static final String ACTION_NAME = "family/device/updateDeviceTask.action";
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
			
	/**
	 * The numeric ids and the status become decimal strings through String.valueOf, so taskId 42
	 * is sent as "42"; deviceId is passed as given.
	 */
	public UpdateDeviceTaskRequest(long familyId, String deviceId, long taskId, long status){
		super("GET");
		setRequestParam("familyId", String.valueOf(familyId));
		setRequestParam("deviceId", deviceId);
		setRequestParam("taskId", String.valueOf(taskId));
		setRequestParam("status", String.valueOf(status));
	}
	
	@Override
	public Void send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		// Headers must be added before send(REQUEST_URI), because the call goes out in that step.
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		
		if (mbCancelled) {
			throw new CancellationException();
		}
		
		if (in == null) {
			throw new FamilyResponseException("No response content!");
		}
		ErrorAnalysis analysis = new ErrorAnalysis();
		Analysis.parser(analysis, in);
		// The error code and message parsed from the reply are copied into the thrown exception.
		if (!analysis.succeeded())
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		
		// Any other response is returned as success with no value.
		return null;
		
	}
	
}
