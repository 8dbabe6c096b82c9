/*
 * Asks the platform server to pre-bind a device to a family, with a GET that carries session
 * headers and sends family id, device id, bind code and device name as query parameters. send adds
 * the session headers for the action, fetches the reply and parses it with
 * DeviceBindResultAnalysis. It either returns the parsed DeviceBindResult or throws a
 * FamilyResponseException carrying the server's error code and message.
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

public class PreBindDeviceRequest extends RestfulRequest <DeviceBindResult>{
	private static final String ACTION_NAME = "family/device/preBindDevice.action";
	/**
	 * Built once when the class initialises, so every later request uses the host FamilyConfig
	 * reported at that moment.
	 */
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	public PreBindDeviceRequest(long familyId, String deviceId, String deviceBindCode, String deviceName) {
		super("GET");
		setRequestParam("familyId", String.valueOf(familyId));
		setRequestParam("deviceId", deviceId);
		setRequestParam("deviceBindCode", deviceBindCode);
		setRequestParam("deviceName", deviceName);
	}

	@Override
	public DeviceBindResult send(Session session)
			throws FamilyResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		
		if (mbCancelled) throw new CancellationException();
		
		if (in == null) {
			throw new FamilyResponseException("No response content!");
		}
		
		DeviceBindResultAnalysis analysis = new DeviceBindResultAnalysis();
		Analysis.parser(analysis, in);
		// Closed before the success check, so the stream is released whether the parse reported
		// success or an error.
		in.close();
        
        if (!analysis.succeeded()) {
            throw new FamilyResponseException(analysis._error._code, analysis._error._message);
        } else {
        	return analysis.deviceBindResult;
        }
	}

}
