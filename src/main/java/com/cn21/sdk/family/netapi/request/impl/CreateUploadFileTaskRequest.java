/*
 * Sends an upload-task command to a gateway URL supplied by the caller, as a POST whose arguments
 * all go in headers. send rejects an empty URL and posts. It checks cancellation and a missing
 * body, then reads the reply into a GatewayMessage with Gson. Any non-empty error text that
 * GatewayErrorAnalysis gives for the result becomes an exception; otherwise the method returns
 * null.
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

public class CreateUploadFileTaskRequest extends RestfulRequest<Void> {
	private String mRequestUrl;
	
	public CreateUploadFileTaskRequest(String requestUrl, int command, String fileId, long parentId, String fileName,
			long familyId) throws IOException {
		super("POST");
		
		this.mRequestUrl = requestUrl;
		
		setHeader("command", String.valueOf(command));
		// parentId is a primitive long and is always sent, while fileId and fileName are added
		// only when they are non-empty.
		setHeader("up_load_parentid", String.valueOf(parentId));
		
		if(!TextUtils.isEmpty(fileId)) {
			// UTF-8 URL encoding keeps non-ASCII ids and names valid in a header value; its
			// checked encoding exception is why the constructor throws IOException.
			setHeader("up_load_fileid",  URLEncoder.encode(fileId, "utf-8"));
		}
		if(!TextUtils.isEmpty(fileName)) {
			setHeader("up_load_filename", URLEncoder.encode(fileName, "utf-8"));
		}
		setHeader("familyId", String.valueOf(familyId));
		// Gateway headers are added last and receive the same command number set above.
		addGatewayHeaders(command);
	}

	@Override
	public Void send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		// The URL comes from the caller, so an empty one fails before any request is made.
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
		GatewayMessage gatewayMessage = new Gson().fromJson(resultStr, GatewayMessage.class);
		if (gatewayMessage == null) {
			throw new FamilyResponseException("No response content!");
		}
		// Only a non-empty error string counts as failure; a null or empty mapping means success,
		// and null is returned as Void requires.
		String error = GatewayErrorAnalysis.getErrorMesage(gatewayMessage.result);
		
		if(!TextUtils.isEmpty(error)) {
			throw new FamilyResponseException(error, error);
		}
		return null;
	}

}
