/*
 * Asks the platform server for a download URL for one file in a family and returns it as a plain
 * String. The constructors set familyId and fileId as parameters and may add an X-Request-ID
 * header and a backup flag header. send signs with the session, parses the body with
 * FileDownloadUrlAnalysis and returns fileDownloadUrl, or throws on cancellation, an empty
 * response or a server error.
 */
package com.cn21.sdk.family.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.FileDownloadUrlAnalysis;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class GetFileDownloadUrlRequest extends RestfulRequest<String> {

	private final static String ACTION_NAME = "family/file/getFileDownloadUrl.action";

	private final static String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

	/**
	 * The X-Request-ID header is added only when requestId is non-empty; otherwise the request
	 * goes out without it.
	 */
	public GetFileDownloadUrlRequest(long familyId, long fileId, String requestId) {
		super("GET");
		setRequestParam("familyId", String.valueOf(familyId));
		setRequestParam("fileId", String.valueOf(fileId));
		if(!TextUtils.isEmpty(requestId)) {
			setHeader("X-Request-ID", requestId);
		}
	}

	/**
	 * Delegates to the three-argument constructor, then adds IsPhtBckp "1" when isBackUp is true;
	 * false adds nothing. The X-Request-ID header is then set again with the same value the
	 * delegated constructor used.
	 */
	public GetFileDownloadUrlRequest(long familyId, long fileId, boolean isBackUp, String requestId) {
		this(familyId, fileId, requestId);
		if (isBackUp) {
			setHeader("IsPhtBckp", "1");
		}
		if(!TextUtils.isEmpty(requestId)) {
			setHeader("X-Request-ID", requestId);
		}
	}

	@Override
	public String send(Session session) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException,IllegalArgumentException {

		// Signing must come before send so the session headers go out with the request.
		addSessionHeaders(session, ACTION_NAME);

		InputStream result = send(REQUEST_URI);
		if(mbCancelled)
			throw new CancellationException();
		if (null == result)
			throw new FamilyResponseException("No response content!");
		FileDownloadUrlAnalysis analysis = new FileDownloadUrlAnalysis();
		Analysis.parser(analysis, result);
		result.close();
		// A parsed failure becomes FamilyResponseException with the server's code and message.
		if (!analysis.succeeded())
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		return analysis.fileDownloadUrl;
	}
}
