/*
 * Calls shareFileToFamily.action to share a list of files with a family, optionally into a given
 * folder. The constructor turns the arguments into GET query parameters. send attaches session
 * headers, performs the request, throws CancellationException if the request was cancelled, and
 * parses any body with ErrorAnalysis so that a reported failure becomes FamilyResponseException. A
 * missing body counts as success.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.ErrorAnalysis;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class ShareFileToFamilyRequest extends RestfulRequest<Void>
{
	private final static String ACTION_NAME = "family/file/shareFileToFamily.action";
	private final static String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	public ShareFileToFamilyRequest(long familyId, List<Long> fileIdList, Long nFileToId)
	{
		super("GET");
		setRequestParam("familyId", String.valueOf(familyId));
		if (fileIdList != null)
		{
			// Each id is passed under the repeated key fileIdList, in list order. A null or empty
			// list adds none, and a null element throws NullPointerException at longValue.
			for (int nIndex =  0; nIndex < fileIdList.size(); nIndex += 1)
			{
				setRequestParam("fileIdList", String.valueOf(fileIdList.get(nIndex).longValue()));
			}
		}
		if (nFileToId != null)
		{
			// The target id is sent under the name destParentId, the same key
			// SaveFileToMemberRequest uses for its destination.
			setRequestParam("destParentId", String.valueOf(nFileToId));
		}
	}
	
	@Override
	public Void send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException
	{
		addSessionHeaders(session, ACTION_NAME);
		
		InputStream inputStream = send(REQUEST_URI);
		
		if (mbCancelled)
		{
			throw new CancellationException();
		}
		
		if (inputStream != null)
		{
			ErrorAnalysis analysis = new ErrorAnalysis();
			Analysis.parser(analysis, inputStream);
			
			// Closed before the success check so the stream is released whether or not the
			// exception below is thrown.
			inputStream.close();
			
			if (!analysis.succeeded())
			{
				FamilyResponseException familyResponseException = new FamilyResponseException(analysis._error._code, analysis._error._message);
				throw familyResponseException;
			}
		}
		
		return null;
	}
}
