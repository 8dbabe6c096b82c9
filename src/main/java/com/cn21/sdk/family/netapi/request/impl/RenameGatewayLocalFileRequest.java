/*
 * Asks a gateway, through a caller-supplied URL, to rename a file stored on it, and returns the
 * renamed file. It sends the command code, the file's full path, the new name and the family id as
 * POST headers. send reads the reply text and maps it to a GatewayMessage. It throws a
 * FamilyResponseException when GatewayErrorAnalysis finds error text for the message's result, and
 * otherwise parses the message content as a LocalFile.
 */
package com.cn21.sdk.family.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.GatewayErrorAnalysis;
import com.cn21.sdk.family.netapi.bean.GatewayMessage;
import com.cn21.sdk.family.netapi.bean.LocalFile;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class RenameGatewayLocalFileRequest extends RestfulRequest<LocalFile> {
	private String mRequestUrl;
	public RenameGatewayLocalFileRequest(String request_url, int command,
			String file_full_path, String file_name, long familyId) throws IOException {
		super("POST");
		mRequestUrl = request_url;
		setHeader("command", String.valueOf(command));
		// The path and the name are URL-encoded as UTF-8, and each header is left out when its
		// value is null or empty.
		if (!TextUtils.isEmpty(file_full_path))
			setHeader("filefullpath", URLEncoder.encode(file_full_path, "utf-8"));
		if (!TextUtils.isEmpty(file_name))
			setHeader("filename", URLEncoder.encode(file_name, "utf-8"));
		setHeader("familyId", String.valueOf(familyId));
		addGatewayHeaders(command);
	}
	
	@Override
	public LocalFile send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		if (TextUtils.isEmpty(mRequestUrl))
			throw new FamilyResponseException("request uri is null");
		InputStream in = send(mRequestUrl);
		if (mbCancelled)
			throw new CancellationException();
		if (in == null) {
			throw new FamilyResponseException("No response content!");
		}
		// One Gson instance decodes both the outer message and the LocalFile inside its content; a
		// null content yields a null LocalFile.
		Gson gson = new Gson();
		String inRestful = inputStream2String(in);
		GatewayMessage message = gson.fromJson(
				inRestful, GatewayMessage.class);
		if (message == null) {
			throw new FamilyResponseException("No response content!");
		}
		String errMsg = GatewayErrorAnalysis.getErrorMesage(message.result);
		if (!TextUtils.isEmpty(errMsg)) {
			throw new FamilyResponseException(errMsg, errMsg);
		}
		// The gateway wraps the renamed file as JSON inside the message content
		return gson.fromJson(message.content, LocalFile.class);
		
	}
}
