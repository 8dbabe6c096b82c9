/*
 * Sends a GET to the orderEnjoyPack broadband action and returns the Family parsed from the reply.
 * The constructor sets broadband number, province, area and pack number as parameters. send adds
 * session headers and rejects a cancelled call or an empty body. It parses with FamilyAnalysis and
 * either returns the family or throws the server's error code and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.FamilyAnalysis;
import com.cn21.sdk.family.netapi.bean.Family;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class OrderEnjoyPackRequest extends RestfulRequest<Family> {
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + "family/broadband/orderEnjoyPack.action";
	private static final String ACTION_NAME = "family/broadband/orderEnjoyPack.action";
	
	public OrderEnjoyPackRequest(String broadbandNumber, int enjoyMeal, String provinceCode, String areaCode) {
		super("GET");
		setRequestParam("broadbandNumber", broadbandNumber);
		setRequestParam("provinceCode", provinceCode);
		// The int enjoyMeal is sent as decimal text under the name enjoyNo, so 3 becomes "3".
		setRequestParam("enjoyNo", String.valueOf(enjoyMeal));
		setRequestParam("areaCode", areaCode);
	}
	
	@Override
	public Family send(Session session)
			throws FamilyResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream inputStream = send(REQUEST_URI);
		// check cancel
		if(mbCancelled) {
			throw new CancellationException();
		}
		if (inputStream == null) {
			throw new FamilyResponseException("No response content!");
		}
		// parser json
		FamilyAnalysis analysis = new FamilyAnalysis();
		Analysis.parser(analysis, inputStream);
		inputStream.close();
		// Unlike OrderFlowPackRequest, this call needs a body and returns a parsed Family.
		if (analysis.succeeded()) {
			return analysis.family;
		} else {
			throw new FamilyResponseException(analysis._error._code,
					analysis._error._message);
		}
	}
}
