/*
 * Asks the platform host whether a device is bound within a family and returns a DeviceBindResult.
 * The constructor builds a GET with familyId and deviceId. send adds session headers, checks
 * cancellation and a missing body, and parses with DeviceBindResultAnalysis. A failed parse
 * becomes a FamilyResponseException carrying the server's code and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.DeviceBindResultAnalysis;
import com.cn21.sdk.family.netapi.bean.DeviceBindResult;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GetDeviceBindStatusRequest extends RestfulRequest<DeviceBindResult> {
	/**
	 * These constants are instance fields rather than static, so the URI is composed again for
	 * each request object when it is created.
	 */
	private final String ACTION_NAME = "family/device/getDeviceBindStatus.action";
	private final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

	public GetDeviceBindStatusRequest(long familyId, String deviceId) {
		super("GET");
		setRequestParam("familyId", String.valueOf(familyId));
		// The device id is passed through as given, with no null check.
		setRequestParam("deviceId", deviceId);
	}

	@Override
	public DeviceBindResult send(Session session)
			throws FamilyResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		if (mbCancelled) {
			throw new CancellationException();
		}
		if (in == null) {
			throw new FamilyResponseException("No response content!");
		}
		DeviceBindResultAnalysis analysis = new DeviceBindResultAnalysis();
		Analysis.parser(analysis, in);
		in.close();
		if (!analysis.succeeded()) {
			throw new FamilyResponseException(analysis._error._code,
					analysis._error._message);
		}
		// Returns deviceBindResult as the analysis filled it.
		return analysis.deviceBindResult;
	}

}
