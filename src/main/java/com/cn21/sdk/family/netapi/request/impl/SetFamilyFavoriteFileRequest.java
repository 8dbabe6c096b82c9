/*
 * Calls setFamilyFavoriteFile.action with a family id and a file id, both always sent as query
 * parameters. send attaches session headers, performs the GET and throws CancellationException if
 * the request was cancelled. Otherwise any body is parsed with ErrorAnalysis; a reported failure
 * becomes FamilyResponseException and success returns null.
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
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class SetFamilyFavoriteFileRequest extends RestfulRequest<Void>
{
	private final static String ACTION_NAME = "family/file/setFamilyFavoriteFile.action";
	private final static String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	public SetFamilyFavoriteFileRequest(long familyId, long fileId)
	{
		super("GET");
		
		setRequestParam("familyId", String.valueOf(familyId));
		setRequestParam("fileId", String.valueOf(fileId));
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
		
		// A missing body is taken as success; only a body that parses to a failure is an error.
		if (inputStream != null)
		{
			ErrorAnalysis analysis = new ErrorAnalysis();
			Analysis.parser(analysis, inputStream);
			
			// Closed before the success check so the stream is released on both outcomes.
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
