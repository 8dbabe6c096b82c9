/*
 * Retrieves the list of devices belonging to a family through a GET on the platform host and
 * returns a DeviceList. The single familyId parameter is set in the constructor. send adds session
 * headers, fails on cancellation or an absent body, parses with DeviceListlAnalysis and surfaces a
 * server-reported failure as a FamilyResponseException.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.DeviceListlAnalysis;
import com.cn21.sdk.family.netapi.bean.DeviceList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GetDeviceListRequest extends RestfulRequest<DeviceList> {
	private static final String ACTION_NAME = "family/device/getDeviceList.action";

	/**
	 * Concatenated once when the class loads, so the host value from FamilyConfig at that moment
	 * is the one every instance uses.
	 */
	private static final String REQUEST_URI = FamilyConfig.platformServerHost()
			+ ACTION_NAME;

	public GetDeviceListRequest(long familyId) {
		super("GET");
		setRequestParam("familyId", String.valueOf(familyId));
	}
	

	@Override
	public DeviceList send(Session session)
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
		DeviceListlAnalysis analysis = new DeviceListlAnalysis();
		Analysis.parser(analysis, in);
		// Closed before the success check, so both success and error paths have released the
		// stream.
		in.close();
		if (!analysis.succeeded()) {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
		return analysis.deviceList;
	}

}
