/*
 * Queries the status of a business account within a family with a GET on the platform host and
 * returns it as a Long. The family id and account travel as query parameters. send checks for
 * cancellation and a missing body, parses the stream with BusiAccountStatusAnalysis and throws the
 * server's error code and message when the analysis reports failure.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.BusiAccountStatusAnalysis;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GetBusiAccountStatusRequest extends RestfulRequest<Long>{
	private static final String ACTION_NAME = "family/manage/getBusiAccountStatus.action";
	
	private static final String REQUEST_URI = FamilyConfig.platformServerHost()+ACTION_NAME;
	
	public GetBusiAccountStatusRequest(long familyId, String busiAccount){
		super("GET");
		// The numeric family id is sent as its decimal text, for example 1024 becomes "1024".
		setRequestParam("familyId", String.valueOf(familyId));
		setRequestParam("busiAccount", busiAccount);
	}

	@Override
	public Long send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		if(mbCancelled){
			throw new CancellationException();
		}
		if (in == null) {
			throw new FamilyResponseException("No response content!");
		}
		BusiAccountStatusAnalysis analysis = new BusiAccountStatusAnalysis();
		Analysis.parser(analysis, in);
		in.close();
		if (!analysis.succeeded()) {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
		// The parsed status field is handed back as the Long result.
		return analysis.status;
	}

}
