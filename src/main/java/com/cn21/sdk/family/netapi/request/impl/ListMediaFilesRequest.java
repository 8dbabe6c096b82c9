/*
 * Fetches a page of media files in a family group folder from the listMediaFiles action and
 * returns the parsed FileList directly. The constructor always sends familyId and sends each
 * optional filter, sort or paging argument only when it is not null. send adds session headers,
 * performs the GET and parses the body with FileListAnalysis. A server error is mapped to
 * FamilyResponseException.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.FileListAnalysis;
import com.cn21.sdk.family.netapi.bean.FileList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/** 获取文件列表*/
public final class ListMediaFilesRequest extends RestfulRequest<FileList> {
	
	private static final String ACTION_NAME = "family/file/listMediaFiles.action";
	
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	public ListMediaFilesRequest(long familyId, Long folderId, Integer mediaType,
			Integer iconOption, Integer orderBy, Boolean descending, Integer pageNum,
			Integer pageSize){
		super("GET");
				
		setRequestParam("familyId", String.valueOf(familyId));
		// Each optional argument is checked separately, so any combination of filters may be
		// omitted.
		if (folderId != null)
			setRequestParam("folderId", String.valueOf(folderId));
		if (mediaType != null)
			setRequestParam("mediaType", String.valueOf(mediaType));
		if (iconOption != null)
			setRequestParam("iconOption", String.valueOf(iconOption));
		if (orderBy != null)
			setRequestParam("orderBy", String.valueOf(orderBy));
		
		if (descending != null)
			setRequestParam("descending", "" + (descending ? "true" : "false"));
		
		// toString runs only after the null check, so a null pageNum never reaches it; a value of
		// 2 becomes "2".
		if (pageNum != null)
			setRequestParam("pageNum", pageNum.toString());
		if (pageSize != null)
			setRequestParam("pageSize", pageSize.toString());
	}

	@Override
	public FileList send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		
		InputStream respIs = send(REQUEST_URI);
		
		if (mbCancelled)
			throw new CancellationException();

		// A missing body cannot be parsed into a list and is reported as an error.
		if (respIs == null)
			throw new FamilyResponseException("No response content!");
		
		FileListAnalysis analysis = new FileListAnalysis();
		
		Analysis.parser(analysis, respIs);
		respIs.close();
		
		if(!analysis.succeeded())
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		
		// A successful reply without a list is replaced by an empty FileList, so a successful call
		// never returns null.
		if(analysis._fileList == null)
			analysis._fileList = new FileList();
		
		return analysis._fileList;
	}
}
