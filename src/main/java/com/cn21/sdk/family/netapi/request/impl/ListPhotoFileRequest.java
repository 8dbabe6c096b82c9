/*
 * Fetches a page of photo files for a family group and date range from the listPhotoFile action.
 * familyId, both dates and phType are always sent, while pageNum and pageSize are added only when
 * they are not null. send adds session headers, performs the GET and parses the body with
 * PhotoFileListAnalysis. It then returns the photoFileList.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.PhotoFileListAnalysis;
import com.cn21.sdk.family.netapi.bean.PhotoFileList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class ListPhotoFileRequest extends RestfulRequest<PhotoFileList> {

	private static final String ACTION_NAME = "family/file/listPhotoFile.action";
	
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	public ListPhotoFileRequest(long familyId, String beginDate, String endDate,
			int phType, Integer pageNum, Integer pageSize){
		super("GET");

		setRequestParam("familyId", String.valueOf(familyId));
		// The date strings are forwarded as given, without format checks.
		setRequestParam("beginDate", beginDate);
		setRequestParam("endDate", endDate);
		// phType is a primitive int, so it is always present; 3 is sent as "3".
		setRequestParam("phType", String.valueOf(phType));
		
		// Null paging values are left out of the query rather than sent.
		if (pageNum != null)
			setRequestParam("pageNum", String.valueOf(pageNum));
		if (pageSize != null)
			setRequestParam("pageSize", String.valueOf(pageSize));
	}
	
	@SuppressWarnings("resource")
	@Override
	public PhotoFileList send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {

		addSessionHeaders(session, ACTION_NAME);
		
		InputStream respIs = send(REQUEST_URI);
		
		if (mbCancelled)
			throw new CancellationException();

		// A missing body is reported as an error, since a photo list must be returned.
		if (respIs == null)
			throw new FamilyResponseException("No response content!");
		
		PhotoFileListAnalysis analysis = new PhotoFileListAnalysis();
		Analysis.parser(analysis, respIs);
		respIs.close();
		
		// On failure the parsed code and message are rethrown; on success the list is returned as
		// parsed.
		if(!analysis.succeeded())
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		
		return analysis.photoFileList;
	}

}
