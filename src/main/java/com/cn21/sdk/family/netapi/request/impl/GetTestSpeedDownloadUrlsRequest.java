/*
 * Retrieves the list of download URLs used for speed testing and returns it as
 * TestSpeedDownloadUrls. send adds session headers for the action, sends a GET to the platform
 * host, and passes the response to GetTestSpeedDownloadUrlsAnalysis. Cancellation, a missing body
 * and a failed parse each raise an exception, so a returned value always comes from a successful
 * parse.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.GetTestSpeedDownloadUrlsAnalysis;
import com.cn21.sdk.family.netapi.bean.TestSpeedDownloadUrls;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * <p>Title: GetTestSpeedDownloadUrlsRequest</p>
 * <p>Description: 获取测试url列表</p>
 */
public class GetTestSpeedDownloadUrlsRequest extends RestfulRequest<TestSpeedDownloadUrls> {
	
	private static final String ACTION_NAME = "family/file/getTestSpeedDownloadUrl.action";
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	/**
	 * This class sets no query parameters.
	 */
	public GetTestSpeedDownloadUrlsRequest() {
		super("GET");
	}

	@Override
	public TestSpeedDownloadUrls send(Session session)
			throws FamilyResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		
		addSessionHeaders(session, ACTION_NAME);
		
		// The returned stream may be null, so the order below matters: cancellation is checked
		// first, then the empty body, and only then does parsing start.
		InputStream in = send(REQUEST_URI);
		if (mbCancelled) {
			throw new CancellationException();
		}
        if (in == null) {
        	throw new FamilyResponseException("No response content!");
        }
        
        GetTestSpeedDownloadUrlsAnalysis getTestSpeedDownloadUrlsAnalysis = new GetTestSpeedDownloadUrlsAnalysis();
        Analysis.parser(getTestSpeedDownloadUrlsAnalysis, in);
        in.close();
        if (!getTestSpeedDownloadUrlsAnalysis.succeeded()) {
        	throw new FamilyResponseException(getTestSpeedDownloadUrlsAnalysis._error._code, getTestSpeedDownloadUrlsAnalysis._error._message);
        }
        
        return getTestSpeedDownloadUrlsAnalysis.testSpeedDownloadUrls;
	}

}
