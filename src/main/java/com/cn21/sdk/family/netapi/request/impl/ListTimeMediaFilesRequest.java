/*
 * Fetches a page of media files for a family group and date range from the listTimeMediaFiles
 * action and returns the parsed VideoFileList. Every parameter is set unconditionally; none is
 * skipped when null. send adds session headers, performs the GET and parses the body with
 * VideoFileListAnalysis. It turns cancellation, an absent body or a server error into exceptions.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.VideoFileListAnalysis;
import com.cn21.sdk.family.netapi.bean.VideoFileList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class ListTimeMediaFilesRequest extends RestfulRequest<VideoFileList> {

	private static final String ACTION_NAME = "family/file/listTimeMediaFiles.action";
	
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	public ListTimeMediaFilesRequest(Long familyId, String beginDate, String endDate, Integer pageNum, Integer pageSize){
		super("GET");
		// Every argument goes through String.valueOf, so a null Long, Integer or String is sent as
		// the text "null" rather than omitted; a familyId of 12 is sent as "12".
		setRequestParam("familyId", String.valueOf(familyId));
		setRequestParam("beginDate", String.valueOf(beginDate));
		setRequestParam("endDate", String.valueOf(endDate));
		setRequestParam("pageNum", String.valueOf(pageNum));
		setRequestParam("pageSize", String.valueOf(pageSize));
	}
	
	@Override
	public VideoFileList send(Session session)
			throws FamilyResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {

		addSessionHeaders(session, ACTION_NAME);
		
		// Session headers are added first, because the request is issued by this call.
		InputStream respIs = send(REQUEST_URI);
		
		if (mbCancelled)
			throw new CancellationException();
		
		// An absent body is an error, because a video list is expected.
		if (respIs == null)
			throw new FamilyResponseException("No response content!");
		
		VideoFileListAnalysis analysis = new VideoFileListAnalysis();
		Analysis.parser(analysis, respIs);
		respIs.close();
		
		if(!analysis.succeeded())
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);		

		// mVideoFileList is returned as the analysis left it, with no empty default.
		return analysis.mVideoFileList;
	}

}
