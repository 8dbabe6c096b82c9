/*
 * Posts a file command straight to a gateway address the caller gives, passing every argument as
 * an HTTP header. The constructor sets the command, the URL-encoded paths and the family id, then
 * adds gateway headers for the command. send rejects an empty address, issues the POST and parses
 * the reply with Gson into GatewayMessage. It throws when GatewayErrorAnalysis maps the message's
 * result to a non-empty text.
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

public class MoveGatewayFileRequest extends RestfulRequest<Void>{
	/**
	 * Holds the full target URL from the constructor; there is no fixed REQUEST_URI or ACTION_NAME
	 * for this request.
	 */
	private String mRequestUrl = "";
	
	public MoveGatewayFileRequest(String uri, int command, String filefullpath, String dirpath, long familyId) throws IOException {
		super("POST");
		mRequestUrl = uri;
		setHeader("command", String.valueOf(command));
		if (!TextUtils.isEmpty(filefullpath)) {
			// Paths are URL-encoded as UTF-8 before going into headers; a null or empty path sets
			// no header.
			setHeader("filefullpath", URLEncoder.encode(filefullpath, "utf-8"));
		}
		if (!TextUtils.isEmpty(dirpath)) {
			setHeader("dirpath", URLEncoder.encode(dirpath, "utf-8"));
		}
		setHeader("familyId", String.valueOf(familyId));
		
		// Gateway headers are added once in the constructor, after the command and path headers.
		addGatewayHeaders(command);
	}

	@Override
	public Void send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		// An empty URL is rejected before any network call; the session argument is not read.
		if(TextUtils.isEmpty(mRequestUrl)) {
			throw new FamilyResponseException("request uri is null");
		}
		InputStream inputStream = send(mRequestUrl);
		// check cancel
		if(mbCancelled) {
			throw new CancellationException();
		}
		if (inputStream == null) {
			throw new FamilyResponseException("No response content!");
		}
		// parser json
		GatewayMessage message = new Gson()
				.fromJson(inputStream2String(inputStream), GatewayMessage.class);
		// A null parse result is treated the same as a missing body.
		if (message == null) {
			throw new FamilyResponseException("No response content!");
		}
		// A non-empty text means failure, and it becomes both the code and the message of the
		// exception.
		String errorMessage = GatewayErrorAnalysis.getErrorMesage(message.result);
		if (!TextUtils.isEmpty(errorMessage)) {
			throw new FamilyResponseException(errorMessage, errorMessage);  //发现错误时
		}

		return null;
	}

}
