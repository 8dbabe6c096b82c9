/*
 * Asks the platform to save a list of family files into a destination folder by calling
 * saveFileToMember.action with GET query parameters. The constructor only records parameters. send
 * adds session headers for the action, issues the request, stops with CancellationException if the
 * request was cancelled, then parses any body with ErrorAnalysis and turns a reported failure into
 * FamilyResponseException.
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

public class SaveFileToMemberRequest extends RestfulRequest<Void>
{
	private final static String ACTION_NAME = "family/file/saveFileToMember.action";
	/**
	 * Evaluated once when the class is initialised, so a later change in what platformServerHost
	 * returns is not picked up by this constant.
	 */
	private final static String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	public SaveFileToMemberRequest(long familyId, List<Long> fileIdList, Long nDestParentId)
	{
		super("GET");
		setRequestParam("familyId", String.valueOf(familyId));
		if (fileIdList != null)
		{
			// Each id is passed under the same key fileIdList, in list order. A null or empty list
			// sends no ids, and a null element throws NullPointerException at longValue.
			for (int nIndex =  0; nIndex < fileIdList.size(); nIndex += 1)
			{
				setRequestParam("fileIdList", String.valueOf(fileIdList.get(nIndex).longValue()));
			}
		}
		if (nDestParentId != null)
		{
			setRequestParam("destParentId", String.valueOf(nDestParentId));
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
		
		// A null stream is not treated as an error here: the method skips parsing and returns null
		// as success.
		if (inputStream != null)
		{
			ErrorAnalysis analysis = new ErrorAnalysis();
			Analysis.parser(analysis, inputStream);
			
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
