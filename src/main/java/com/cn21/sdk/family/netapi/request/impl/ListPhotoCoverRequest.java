/*
 * Retrieves photo covers for a family group within a date range from the listPhotoCover action.
 * The constructor sets all four parameters unconditionally. send adds session headers, performs
 * the GET and parses the body with PhotoCoverListAnalysis. It returns the resulting
 * photoCoverList, and throws on cancellation, an absent body or a server error.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.PhotoCoverListAnalysis;
import com.cn21.sdk.family.netapi.bean.PhotoCoverList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class ListPhotoCoverRequest extends RestfulRequest<PhotoCoverList> {

	private static final String ACTION_NAME = "family/file/listPhotoCover.action";
	
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	public ListPhotoCoverRequest(long familyId, String beginDate, String endDate, long timeType){
		super("GET");

		setRequestParam("familyId", String.valueOf(familyId));
		// Dates are passed as strings exactly as given; no format is checked here.
		setRequestParam("beginDate", beginDate);
		setRequestParam("endDate", endDate);
		// timeType is a long turned into decimal text, so 1 becomes "1".
		setRequestParam("timeType", String.valueOf(timeType));
	}
	
	@SuppressWarnings("resource")
	@Override
	public PhotoCoverList send(Session session)
			throws FamilyResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		
		InputStream respIs = send(REQUEST_URI);
		
		if (mbCancelled)
			throw new CancellationException();

		// An absent body is an error because a cover list must be produced.
		if (respIs == null)
			throw new FamilyResponseException("No response content!");
		
		PhotoCoverListAnalysis analysis = new PhotoCoverListAnalysis();
		Analysis.parser(analysis, respIs);
		respIs.close();
		
		if(!analysis.succeeded())
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		
		// The list is returned as parsed; no empty-list default is substituted here.
		return analysis.photoCoverList;
	}

}
