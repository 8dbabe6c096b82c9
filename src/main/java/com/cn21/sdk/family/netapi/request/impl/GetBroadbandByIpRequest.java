/*
 * Looks up broadband accounts by IPTV number and area code with a GET on the platform host and
 * returns them as a BroadbandList. Either filter may be null, and a null filter is left out of the
 * query instead of being sent empty. A body that fails analysis throws the server's error. A
 * missing body is not treated as an error here: send returns null, so callers must handle a null
 * list.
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

public class GetBroadbandByIpRequest extends RestfulRequest<BroadbandList>{
	private static final String ACTION_NAME = "family/broadband/getBroadbandByIp.action";
	public static final String REQUEST_URI = FamilyConfig.platformServerHost()+ACTION_NAME;
	
	public GetBroadbandByIpRequest(String ipTvNo, String areaCode){
		super("GET");
		// Each parameter is added only when given; for example, passing only an area code sends
		// just areaCode.
		if(ipTvNo != null){
			setRequestParam("ipTvNo", ipTvNo);
		}
		if(areaCode != null){
			setRequestParam("areaCode", areaCode);
		}
	}

	@Override
	public BroadbandList send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		if(mbCancelled){
			throw new CancellationException();
		}
		
		// Stays null when the call yields no stream, unlike the requests that throw "No response
		// content!".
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
