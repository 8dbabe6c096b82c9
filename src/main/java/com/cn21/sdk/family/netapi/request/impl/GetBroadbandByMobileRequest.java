/*
 * Lists the broadband accounts for an area code through a GET on the platform host, returning a
 * BroadbandList. send adds session headers and stops with CancellationException if the request was
 * cancelled. It then parses any body with BroadbandListAnalysis, throwing the server's error code
 * and message on failure.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.BroadbandListAnalysis;
import com.cn21.sdk.family.netapi.bean.BroadbandList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GetBroadbandByMobileRequest extends RestfulRequest<BroadbandList>{
	private static final String ACTION_NAME = "family/broadband/getBroadbandByMobile.action";
	public static final String REQUEST_URI = FamilyConfig.platformServerHost()+ACTION_NAME;
	
	public GetBroadbandByMobileRequest(String areaCode){
		super("GET");
		// Set even when null, unlike the by-IP request, which skips null filters.
		setRequestParam("areaCode", areaCode);
	}

	@Override
	public BroadbandList send(Session session)
			throws FamilyResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		if(mbCancelled){
			throw new CancellationException();
		}
		
		// Returned as null when no stream comes back, so an absent body reads as no result rather
		// than an error.
		BroadbandList ret = null;
		if(in != null){
			BroadbandListAnalysis analysis = new BroadbandListAnalysis();
			Analysis.parser(analysis, in);
			in.close();
			if(!analysis.succeeded()){
				throw new FamilyResponseException(analysis._error._code, analysis._error._message);
			}
			ret = analysis.broadbandList;
		}
		return ret;
	}

}
