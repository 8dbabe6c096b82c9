/*
 * Sets a family's remark name through setFamilyRemarkName.action, sending familyId and remarkName
 * as query parameters. send attaches session headers for the action, performs the GET, checks for
 * cancellation, then parses any body with ErrorAnalysis, closing the stream before a failure is
 * thrown as FamilyResponseException. With no body it returns null.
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

public class SetFamilyRemarkNameRequest extends RestfulRequest<Void>
{

	private final static String ACTION_NAME = "family/manage/setFamilyRemarkName.action";
	// api uri
	private final static String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

	public SetFamilyRemarkNameRequest(long familyId, String remarkName)
	{
		super("GET");
		setRequestParam("familyId", String.valueOf(familyId));
		// remarkName is passed as given; no null or empty filtering is applied here.
		setRequestParam("remarkName", remarkName);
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

			// Closed before the check so the stream is released even when the exception below is
			// thrown.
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
