/*
 * Sends a GET call that asks the platform server to try and start QoS for a contract, and parses
 * the reply into a TryQosInfo. The constructor stores the contract id and version as query
 * parameters. send adds session headers and makes the call, then checks for cancellation, an empty
 * body and the parsed error status, in that order, before it returns the bean.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.TryQosInfoAnalysis;
import com.cn21.sdk.family.netapi.bean.TryQosInfo;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class TryQosInfoRequest extends RestfulRequest<TryQosInfo> {

	private static final String ACTION_NAME = "family/qos/tryAndStartQos.action";
	/**
	 * The full URL is built once, when the class loads, from whatever host FamilyConfig gives at
	 * that moment.
	 */
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
			
	public TryQosInfoRequest(long contractId,String version){
		super("GET");
		setRequestParam("contractId", String.valueOf(contractId));
		setRequestParam("version", version);
	}
	@Override
	public TryQosInfo send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		
		InputStream in = send(REQUEST_URI);
		
		// Cancellation is checked before the body, so a cancelled call ends in
		// CancellationException even when a stream came back.
		if (mbCancelled) {
			throw new CancellationException();
		}
		
		if (in == null) {
			throw new FamilyResponseException("No response content!");
		}
		
		TryQosInfoAnalysis tryQosInfoAnalysis = new TryQosInfoAnalysis();
		Analysis.parser(tryQosInfoAnalysis, in);
		in.close();
		
		// When the parse is unsuccessful, the server's error code and message become a
		// FamilyResponseException, and no bean is returned.
		if (!tryQosInfoAnalysis.succeeded()) {
			throw new FamilyResponseException(tryQosInfoAnalysis._error._code,
					tryQosInfoAnalysis._error._message);
		}
		
		return tryQosInfoAnalysis.tryQosInfo;
	}
	
}
