/*
 * Sends a POST to a gateway address given by the caller, carrying the command number, an optional
 * directory and familyId as HTTP headers rather than query parameters. It adds no session headers
 * and does not use the Session argument. The reply is read as JSON into a GatewayMessage, whose
 * result is mapped by GatewayErrorAnalysis to an error string; a non-empty string, a null message
 * or a missing stream each raise FamilyResponseException.
 */
package com.cn21.sdk.family.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.GatewayErrorAnalysis;
import com.cn21.sdk.family.netapi.bean.GatewayMessage;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class SetDownloadFileDirpathRequest extends RestfulRequest<Void>{
	private String mRequestUrl;
	
	/**
	 * Declares IOException because URLEncoder.encode with a named charset can throw
	 * UnsupportedEncodingException, a subclass of it.
	 */
	public SetDownloadFileDirpathRequest(String requestUrl, int iCommand, String dirpath, long familyId) throws IOException {
		super("POST");
		mRequestUrl = requestUrl;
		setHeader("command", String.valueOf(iCommand));
		if (!TextUtils.isEmpty(dirpath)) {
			// The path is URL-encoded as UTF-8 so it fits in a header value, for example /a b
			// becomes %2Fa+b.
			setHeader("dirpath", java.net.URLEncoder.encode(dirpath,"utf-8"));
		}
		setHeader("familyId", String.valueOf(familyId));
		addGatewayHeaders(iCommand);
	}
	
	@Override
	public Void send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		// The URL is checked here, not in the constructor, so an empty URL fails before any
		// network call is made.
		if (TextUtils.isEmpty(mRequestUrl)) {
			throw new FamilyResponseException("request uri is null");
		}
		InputStream inputStream = send(mRequestUrl);
		
		if (mbCancelled) {
			throw new CancellationException();
		}
		
		if (inputStream != null) {
			Gson json = new Gson();
			GatewayMessage gatewayMessage = json.fromJson(inputStream2String(inputStream), GatewayMessage.class);
			if (gatewayMessage == null) {
				throw new FamilyResponseException("No response content!");
			}
			// An empty or null string from the mapping means the gateway reported success.
			String errorCode = GatewayErrorAnalysis.getErrorMesage(gatewayMessage.result);
			if (!TextUtils.isEmpty(errorCode)) {
				FamilyResponseException familyResponseException
				= new FamilyResponseException(errorCode, errorCode);
				throw familyResponseException;
			}
		} else {
			throw new FamilyResponseException("No response content!");
		}
		
		return null;
	}
	
}
