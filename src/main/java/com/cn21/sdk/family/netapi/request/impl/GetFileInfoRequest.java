/*
 * Fetches metadata for one file in a family with a GET to the platform server. One constructor
 * names the file by fileId and the other by filePath; both also set familyId and iconOption, and
 * neither sets both fileId and filePath. send adds session headers, parses the body with
 * FileAnalysis and returns its File, or throws on cancellation, an empty response or a server
 * error.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.FileAnalysis;
import com.cn21.sdk.family.netapi.bean.File;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class GetFileInfoRequest extends RestfulRequest<File> {

	private final static String ACTION_NAME = "family/file/getFileInfo.action";

	/**
	 * Evaluated once when the class loads.
	 */
	private final static String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

	public GetFileInfoRequest(long familyId, long fileId, int iconOption) {
		super("GET");
		setRequestParam("familyId", String.valueOf(familyId));
		setRequestParam("fileId", String.valueOf(fileId));
		setRequestParam("iconOption", String.valueOf(iconOption));
	}

	public GetFileInfoRequest(long familyId, String filePath, int iconOption) {
		super("GET");
		setRequestParam("familyId", String.valueOf(familyId));
		// The path is stored as given, with no String.valueOf conversion; encoding is left to the
		// request base class.
		setRequestParam("filePath", filePath);
		setRequestParam("iconOption", String.valueOf(iconOption));
	}

	@Override
	public File send(Session session) throws FamilyResponseException, ClientProtocolException, IOException,CancellationException, IllegalArgumentException {
		
		// The action name is passed so the session headers match this endpoint.
		addSessionHeaders(session, ACTION_NAME);
		
		InputStream result = send(REQUEST_URI);
		// Cancellation is checked before the null stream.
		if(mbCancelled)
			throw new CancellationException();
		if (null == result)
			throw new FamilyResponseException("No response content!");
		FileAnalysis analysis = new FileAnalysis();
		Analysis.parser(analysis, result);
		result.close();
		// The server's own error code and message are carried into the exception.
		if (!analysis.succeeded())
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		return analysis.file;
	}
}
