/*
 * Marks one family as the user's default through setDefaultFamily.action, sending only familyId.
 * send attaches session headers for the action, performs the GET and checks for cancellation
 * before reading the body. An ErrorAnalysis failure becomes FamilyResponseException, while a null
 * stream is accepted and the method returns null.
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

public class SetDefaultFamily extends RestfulRequest<Void>
{

	/**
	 * Public, unlike the matching constants in the sibling requests, so code outside this class
	 * can refer to the action path and the full URI.
	 */
	public final static String ACTION_NAME = "family/manage/setDefaultFamily.action";
	// api uri
	public final static String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

	public SetDefaultFamily(long familyId)
	{
		super("GET");
		setRequestParam("familyId", String.valueOf(familyId));
	}

	@Override
	public Void send(Session session) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException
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
				FamilyResponseException familyResponseException = new FamilyResponseException(analysis._error._code,
						analysis._error._message);
				throw familyResponseException;
			}
		}

		return null;
	}

}
