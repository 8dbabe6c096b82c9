/*
 * Sends a command to a gateway URL supplied by the caller, using a POST whose arguments all travel
 * as headers rather than parameters. send rejects an empty URL and posts. It checks cancellation
 * and a missing body, reads the whole reply as text and maps it with Gson into a GatewayMessage.
 * The message's result goes through GatewayErrorAnalysis: a non-empty error text becomes an
 * exception, otherwise the call returns null.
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
import java.net.URLEncoder;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class CreateGatewayFolderRequest extends RestfulRequest<Void> {

	private String mRequestUrl;
	public CreateGatewayFolderRequest(String requestUrl, int command, String fileFullPath, String fileName,
			long familyId) throws IOException {
		super("POST");
		
		this.mRequestUrl = requestUrl;
		
		setHeader("command", String.valueOf(command));
		if(!TextUtils.isEmpty(fileFullPath)) {
			// Path and name are URL-encoded as UTF-8 so non-ASCII text fits in a header; the
			// checked encoding exception is why the constructor declares IOException.
			setHeader("filefullpath", URLEncoder.encode(fileFullPath, "utf-8"));
		}
		if(!TextUtils.isEmpty(fileName)) {
			setHeader("filename", URLEncoder.encode(fileName, "utf-8"));
		}
		setHeader("familyId", String.valueOf(familyId));
		addGatewayHeaders(command);
	}

	@Override
	public Void send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		
		// The URL comes from the caller, so a null or empty one is refused before any network call
		// is made.
		if(TextUtils.isEmpty(mRequestUrl)) {
			throw new FamilyResponseException("request uri is null");
		}
		
		InputStream is = send(mRequestUrl);
		
		if (mbCancelled) {
			throw new CancellationException();
		} else if (is == null) {
			throw new FamilyResponseException("No response content!");
		}
		
		String resultStr = inputStream2String(is);
		// Gson yields null for an empty reply, which is reported below with the same message as a
		// missing stream.
		GatewayMessage gatewayMessage = new Gson().fromJson(resultStr, GatewayMessage.class);
		if (gatewayMessage == null) {
			throw new FamilyResponseException("No response content!");
		}
		String error = GatewayErrorAnalysis.getErrorMesage(gatewayMessage.result);
		
		if(!TextUtils.isEmpty(error)) {
			// The error text is used as both the code and the message of the exception.
			throw new FamilyResponseException(error, error);
		}
		return null;
	}     
}
