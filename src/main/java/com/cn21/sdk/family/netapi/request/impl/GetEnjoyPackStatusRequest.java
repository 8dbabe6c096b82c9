/*
 * Reads the enjoy-pack status of a broadband account with a GET on the platform host keyed by
 * broadband number. It returns the result as EnjoyPackStatusInfo. send adds session headers and
 * aborts on cancellation or an absent body. It then parses with EnjoyPackStatusInfoAnalysis and
 * either returns its info or throws the server's error code and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.EnjoyPackStatusInfoAnalysis;
import com.cn21.sdk.family.netapi.bean.EnjoyPackStatusInfo;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GetEnjoyPackStatusRequest extends RestfulRequest<EnjoyPackStatusInfo>{
	private static final String ACTION_NAME = "family/broadband/getEnjoyPackStatus.action";
	private static final String REQUEST_URI = FamilyConfig.platformServerHost()+ACTION_NAME;
	
	public GetEnjoyPackStatusRequest(String broadbandNumber){
		super("GET");
		// The broadband number is passed as given, so a null value is handed straight to
		// setRequestParam.
		setRequestParam("broadbandNumber", broadbandNumber);
	}

	@Override
	public EnjoyPackStatusInfo send(Session session)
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
		EnjoyPackStatusInfoAnalysis analysis = new EnjoyPackStatusInfoAnalysis();
		Analysis.parser(analysis, in);
		in.close();
		if (!analysis.succeeded()) {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
		// Returns the info object that the analysis built while parsing the stream.
		return analysis.info;
	}

}
