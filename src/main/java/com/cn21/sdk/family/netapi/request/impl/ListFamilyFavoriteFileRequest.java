/*
 * Lists the files marked as favourites in a family group through the getFamilyFavoriteFileList
 * action. The constructor turns its arguments into query parameters and leaves out any optional
 * one that is null. send adds session headers, issues the GET and parses the body with
 * FileListAnalysis. It then copies the file list and revision into a new ListFiles.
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
 * 查询家庭组收藏文件列表接口
 *
 */
public class ListFamilyFavoriteFileRequest extends
		RestfulRequest<ListFiles> {
	
	private static final String ACTION_NAME = "family/file/getFamilyFavoriteFileList.action";
	
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

	public ListFamilyFavoriteFileRequest(long familyId, Integer mediaType,
			Integer iconOption, Integer orderBy, Boolean descending,
			Integer pageNum, Integer pageSize) {
		super("GET");
		
		// familyId is a primitive, so it is always sent; the remaining arguments are boxed so that
		// null can mean the parameter is left out of the query.
		setRequestParam("familyId", String.valueOf(familyId));
		
		if(mediaType != null)
			setRequestParam("mediaType", String.valueOf(mediaType));
		if(iconOption != null)
			setRequestParam("iconOption", String.valueOf(iconOption));
		if (orderBy != null)
			setRequestParam("orderBy", String.valueOf(orderBy));
		
		// The Boolean is unboxed only after the null check; Boolean.TRUE gives "true" and
		// Boolean.FALSE gives "false".
		if (descending != null)
			setRequestParam("descending", descending ? "true" : "false");
		
		if (pageNum != null)
			setRequestParam("pageNum", String.valueOf(pageNum));
		if (pageSize != null)
			setRequestParam("pageSize", String.valueOf(pageSize));
	}

	@SuppressWarnings("resource")
	@Override
	public ListFiles send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		// Session headers must be in place before the request is issued.
		addSessionHeaders(session, ACTION_NAME);
		
		InputStream respIs = send(REQUEST_URI);
		
		if (mbCancelled)
			throw new CancellationException();

		// An absent body is an error here, because a list result is expected.
		if (respIs == null)
			throw new FamilyResponseException("No response content!");
		
		FileListAnalysis analysis = new FileListAnalysis();
		Analysis.parser(analysis, respIs);
		respIs.close();
		
		// A server-reported failure becomes FamilyResponseException with the parsed code and
		// message.
		if(!analysis.succeeded())
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		
		ListFiles listFiles = new ListFiles();
		listFiles.fileList = analysis._fileList;
		// lastRev is copied as the analysis holds it, with no default applied here.
		listFiles.lastRev = analysis.lastRev;
		
		return listFiles;
	}
}
