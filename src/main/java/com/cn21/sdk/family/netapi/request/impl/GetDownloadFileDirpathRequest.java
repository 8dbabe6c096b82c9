/*
 * Asks a gateway at a caller-supplied URL for the directory where downloads are saved and returns
 * that path. The constructor sets command and familyId headers plus the gateway headers for the
 * command. It uses gateway headers instead of session headers. send reads the whole body as text
 * and decodes it with Gson into a GatewayMessage. The result code is mapped to an error text; an
 * empty text means success, and the content is then read as a string map.
 */
package com.cn21.sdk.family.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.GatewayErrorAnalysis;
import com.cn21.sdk.family.netapi.bean.GatewayMessage;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GetDownloadFileDirpathRequest extends RestfulRequest<String> {
	private String mRequestUrl;
	
	public GetDownloadFileDirpathRequest(String url, int command, long familyId) {
		super("POST");
		mRequestUrl = url;
		setHeader("command", String.valueOf(command));
		setHeader("familyId", String.valueOf(familyId));
		addGatewayHeaders(command);
	}

	@Override
	public String send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		// An empty or null URL is rejected before any network call is made.
		if(TextUtils.isEmpty(mRequestUrl)) {
			throw new FamilyResponseException("request uri is null");
		}
		InputStream in = send(mRequestUrl);
		if(mbCancelled){
			throw new CancellationException();
		}
		if (in == null) {
			throw new FamilyResponseException("No response content!");
		}
		String body = inputStream2String(in);
		Gson gson = new Gson();
		GatewayMessage msg = gson.fromJson(body, GatewayMessage.class);
		// Gson returns null for an empty body, which is reported the same way as a missing stream.
		if (msg == null) {
			throw new FamilyResponseException("No response content!");
		}
		String retError = GatewayErrorAnalysis.getErrorMesage(msg.result);
		if(!TextUtils.isEmpty(retError)) {
			// The mapped error text serves as both code and message of the exception.
			throw new FamilyResponseException(retError, retError);
		}
		//result ok
		Type t = new TypeToken<Map<String, String>>(){}.getType();
		Map<String, String> pathMap = gson.fromJson(msg.content, t);
		// Returns null when the map has no saveDirPath entry, since Map.get yields null for an
		// absent key.
		return pathMap.get("saveDirPath");
	}

}
