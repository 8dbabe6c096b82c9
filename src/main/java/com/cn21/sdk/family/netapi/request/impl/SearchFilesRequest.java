/*
 * Searches a family's files through searchFiles.action and returns the parsed FileList. Every
 * filter after familyId is optional: a null argument, or an empty or null file name, leaves that
 * parameter out of the request. send adds session headers, performs the GET, rejects a cancelled
 * call, then hands the body to SearchFileListAnalysis. A reported error and a missing response
 * both surface as FamilyResponseException.
 */
package com.cn21.sdk.family.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.SearchFileListAnalysis;
import com.cn21.sdk.family.netapi.bean.FileList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class SearchFilesRequest extends RestfulRequest<FileList>
{
	// api name
	private final static String ACTION_NAME = "family/file/searchFiles.action";
	// api uri
	private final static String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	public SearchFilesRequest(long familyId,
			Long folderId, 
			String fileName,
			Integer recursive,
			Integer fileType, 
			Integer mediaType,
			Integer iconOption,
			Integer orderBy,
			Boolean descending, 
			Integer pageNum, 
			Integer pageSize)
	{
		super("GET");
		setRequestParam("familyId", String.valueOf(familyId));
		if (folderId != null)
		{
			setRequestParam("folderId", String.valueOf(folderId));
		}
		// TextUtils.isEmpty is true for both null and a zero-length string, so either omits
		// fileName; a string of spaces is still sent.
		if (!TextUtils.isEmpty(fileName))
		{
			setRequestParam("fileName", fileName);
		}
		if (recursive != null)
		{
			setRequestParam("recursive", String.valueOf(recursive));
		}
		if (fileType != null)
		{
			setRequestParam("fileType", String.valueOf(fileType));
		}
		if (mediaType != null)
		{
			setRequestParam("mediaType", String.valueOf(mediaType));
		}
		if (iconOption != null)
		{
			setRequestParam("iconOption", String.valueOf(iconOption));
		}
		if (orderBy != null)
		{
			setRequestParam("orderBy", String.valueOf(orderBy));
		}
		if (descending != null)
		{
			// Sent as the literal text true or false, the same text String.valueOf would give for
			// the Boolean.
			setRequestParam("descending", descending ? "true" : "false");
		}
		if (pageNum != null)
		{
			setRequestParam("pageNum", String.valueOf(pageNum));
		}
		if (pageSize != null)
		{
			setRequestParam("pageSize", String.valueOf(pageSize));
		}
	}
	
	@Override
	public FileList send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException
	{
		addSessionHeaders(session, ACTION_NAME);
		
		InputStream inputStream = send(REQUEST_URI);
		
		// Checked right after the call returns and before the body is read, so a cancelled search
		// never reaches the parser.
		if (mbCancelled)
		{
			throw new CancellationException();
		}
		
		if (inputStream != null)
		{
			SearchFileListAnalysis searchFileListAnalysis = new SearchFileListAnalysis();
			Analysis.parser(searchFileListAnalysis, inputStream);
			
			// Closing after parsing is safe because the result is already held in the analysis
			// object.
			inputStream.close();
			
			if (!searchFileListAnalysis.succeeded())
			{
				FamilyResponseException familyResponseException = new FamilyResponseException(searchFileListAnalysis._error._code, searchFileListAnalysis._error._message);
				throw familyResponseException;
			}
			
			// Only the parsed list leaves this method; the analysis object and its error fields
			// are dropped.
			return searchFileListAnalysis._fileList;
		}
		
		// Reached only when send produced no stream. Unlike the Void requests that return null in
		// that case, a search with no body is an error.
		throw new FamilyResponseException("No response content!");
	}
}
