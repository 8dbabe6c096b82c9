/*
 * Sends familyId and remarkName to setRemarkName.action with session headers and returns null on
 * success. The flow matches SetFamilyRemarkNameRequest apart from its handling of a missing
 * response: cancellation is checked first, any body is parsed with ErrorAnalysis and closed, and a
 * reported failure becomes FamilyResponseException.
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

public class SetRemarkNameRequest extends RestfulRequest<Void>
{

	private final static String ACTION_NAME = "family/manage/setRemarkName.action";
	// api uri
	private final static String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

	public SetRemarkNameRequest(long familyId, String remarkName)
	{
		super("GET");
		setRequestParam("familyId", String.valueOf(familyId));
		// remarkName is passed as given, without the empty check that SearchFilesRequest applies
		// to its text parameter.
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

			// Closed before the success check so the stream is released on both outcomes.
			inputStream.close();

			if (!analysis.succeeded())
			{
				FamilyResponseException familyResponseException = new FamilyResponseException(analysis._error._code,
						analysis._error._message);
				throw familyResponseException;
			}
		}
		else
		{
			// Unlike SetFamilyRemarkNameRequest, a call that yields no stream is treated as a
			// failure here rather than as success.
			throw new FamilyResponseException("No response content!");
		}

		return null;
	}

}
