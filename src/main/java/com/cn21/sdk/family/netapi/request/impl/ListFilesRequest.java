/*
 * Lists the contents of a family group, optionally narrowed to one folder, through the listFiles
 * action, with optional filters, sorting and paging. The constructor always adds familyId and then
 * adds only the optional arguments that are not null. send adds session headers, performs the GET
 * and parses the body with FileListAnalysis. It then wraps the file list and revision in a new
 * ListFiles. Cancellation, an absent body and a server error each end in an exception.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.FileListAnalysis;
import com.cn21.sdk.family.netapi.bean.ListFiles;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 请求家庭组文件列表接口
 *
 */
public final class ListFilesRequest extends RestfulRequest<ListFiles> {
	
	private static final String ACTION_NAME = "family/file/listFiles.action";
	
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	public ListFilesRequest(long familyId, Long folderId, Integer fileType, Integer mediaType,
			Integer iconOption, Integer orderBy, Boolean descending, Integer pageNum,
			Integer pageSize){
		super("GET");
		
		setRequestParam("familyId", String.valueOf(familyId));
		// A null folderId leaves the folder parameter out entirely rather than sending a
		// placeholder.
		if (folderId != null)
			setRequestParam("folderId", String.valueOf(folderId));
		if (fileType != null)
			setRequestParam("fileType", String.valueOf(fileType));
		if (mediaType != null)
			setRequestParam("mediaType", String.valueOf(mediaType));
		if (iconOption != null)
			setRequestParam("iconOption", String.valueOf(iconOption));
		if (orderBy != null)
			setRequestParam("orderBy", String.valueOf(orderBy));
		
		// Unboxing happens only after the null check; true is sent as "true" and false as "false".
		if (descending != null)
			setRequestParam("descending", descending ? "true" : "false");
		
		if (pageNum != null)
			setRequestParam("pageNum", String.valueOf(pageNum));
		if (pageSize != null)
			setRequestParam("pageSize", String.valueOf(pageSize));
	}

	@Override
	public ListFiles send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		
		InputStream respIs = send(REQUEST_URI);
		
		if (mbCancelled)
			throw new CancellationException();

		// An empty response cannot yield a list, so it is reported as a FamilyResponseException.
		if (respIs == null)
			throw new FamilyResponseException("No response content!");
		
		FileListAnalysis analysis = new FileListAnalysis();
		
		Analysis.parser(analysis, respIs);
		respIs.close();
		
		// The stream is already closed at this point; the parsed error code and message are
		// rethrown.
		if(!analysis.succeeded())
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		
		ListFiles listFiles = new ListFiles();
		listFiles.fileList = analysis._fileList;
		// A missing revision becomes 0, so the field always holds a number: a parsed 57 is stored
		// as 57, and null as 0.
		listFiles.lastRev = (analysis.lastRev != null ? analysis.lastRev.longValue() : 0);
		
		return listFiles;
	}
}
