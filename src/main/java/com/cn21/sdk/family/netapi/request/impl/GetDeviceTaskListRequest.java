/*
 * Retrieves one page of a device's tasks in a family, optionally filtered by status, through a GET
 * on the platform host. The constructor always sets familyId, deviceId and status, and sets the
 * paging values only when given. send adds session headers, checks cancellation and a missing
 * body, parses with DeviceTaskListlAnalysis and returns deviceTaskList or throws the server's
 * error.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.DeviceTaskListlAnalysis;
import com.cn21.sdk.family.netapi.bean.DeviceTaskList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GetDeviceTaskListRequest extends RestfulRequest<DeviceTaskList> {
	private static final String ACTION_NAME = "family/device/getDeviceTaskList.action";

	private static final String REQUEST_URI = FamilyConfig
			.platformServerHost() + ACTION_NAME;

	public GetDeviceTaskListRequest(long familyId, String deviceId,
			String status, Integer pageNum, Integer pageSize) {
		super("GET");
		setRequestParam("familyId", String.valueOf(familyId));
		setRequestParam("deviceId", deviceId);
		// Status is set unconditionally, unlike pageNum and pageSize, which may be omitted.
		setRequestParam("status", status);
		// Null paging values are left out of the query; for example, pageNum 2 and pageSize null
		// send just pageNum=2.
		if (pageNum != null)
			setRequestParam("pageNum", String.valueOf(pageNum));
		if (pageSize != null)
			setRequestParam("pageSize", String.valueOf(pageSize));
	}

	@Override
	public DeviceTaskList send(Session session)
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
		DeviceTaskListlAnalysis analysis = new DeviceTaskListlAnalysis();
		Analysis.parser(analysis, in);
		in.close();
		if (!analysis.succeeded()) {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
		return analysis.deviceTaskList;
	}

}
