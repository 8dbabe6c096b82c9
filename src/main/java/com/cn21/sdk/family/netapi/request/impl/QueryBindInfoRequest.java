/*
 * Fetches broadband binding information for whoever the session identifies, through a GET to the
 * platform's getBindInfo action. send adds session headers for the action, fetches the reply and
 * parses it with BroadbandInfoAnalysis. It returns the parsed info, or throws a
 * FamilyResponseException with the server's error code and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.BroadbandInfoAnalysis;
import com.cn21.sdk.family.netapi.bean.BroadbandInfo;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class QueryBindInfoRequest extends RestfulRequest<BroadbandInfo> {

	private static final String ACTION_NAME = "family/broadband/getBindInfo.action";
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	/**
	 * No query parameters are set, so the session headers added in send are the only input that
	 * selects the result.
	 */
	public QueryBindInfoRequest() {
		super("GET");
	}

	@Override
	public BroadbandInfo send(Session session)
			throws FamilyResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {

		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		
		// A cancelled request throws even when a response stream came back.
		if (mbCancelled) throw new CancellationException();
		
		if (in == null) {
			throw new FamilyResponseException("No response content!");
		}
		
		BroadbandInfoAnalysis analysis = new BroadbandInfoAnalysis();
		Analysis.parser(analysis, in);
		in.close();
        
        if (!analysis.succeeded()) {
            throw new FamilyResponseException(analysis._error._code, analysis._error._message);
        } else {
        	return analysis.info;
        }
	}

}
