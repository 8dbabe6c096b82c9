/*
 * Fetches the details of one broadband account from the platform host with a GET keyed by its
 * broadband number. send signs the call with session headers and rejects a cancelled call or an
 * absent body. It then parses the stream with BroadbandInfoAnalysis and returns its info, or turns
 * a failed analysis into a FamilyResponseException carrying the server's code and message.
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

public class GetBroadBandInfoRequest extends RestfulRequest<BroadbandInfo>{
	private static final String ACTION_NAME = "family/broadband/getBroadbandInfo.action";
	/**
	 * Uses platformServerHost, not the newer host used by the batch requests, so the two groups of
	 * endpoints can point at different servers.
	 */
	private static final String REQUEST_URI = FamilyConfig.platformServerHost()+ACTION_NAME;
	
	public GetBroadBandInfoRequest(String broadbandNumber){
		super("GET");
		setRequestParam("broadbandNumber", broadbandNumber);
	}
	
	@Override
	public BroadbandInfo send(Session session)
			throws FamilyResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		if(mbCancelled){
			throw new CancellationException();
		}
		if (in == null) {
			throw new FamilyResponseException("No response content!");
		}
		BroadbandInfoAnalysis analysis = new BroadbandInfoAnalysis();
		Analysis.parser(analysis, in);
		in.close();
		// The stream is already closed here, so a failed reply is reported only through the parsed
		// error fields.
		if (!analysis.succeeded()) {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
		return analysis.info;
	}

}
