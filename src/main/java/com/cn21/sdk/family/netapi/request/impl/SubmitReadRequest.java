/*
 * Reports messages of one type as read for a family by calling submitRead.action with four GET
 * parameters and session headers. send checks for cancellation after the call and then parses any
 * body with ErrorAnalysis, turning a reported failure into FamilyResponseException. A missing body
 * is accepted and the method returns null.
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

public class SubmitReadRequest extends RestfulRequest<Void>
{

	private final static String ACTION_NAME = "family/messageRemind/submitRead.action";
	// api uri
	private final static String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

	public SubmitReadRequest(long familyId, int messageType, String clientType, Long lastModifyValue)
	{
		super("GET");
		setRequestParam("familyId", String.valueOf(familyId));
		// messageType is a primitive int, so it is always present; the two parameters below are
		// objects and may be null.
		setRequestParam("messageType", String.valueOf(messageType));
		// String.valueOf on a null clientType or a null lastModifyValue yields the text null, so a
		// missing value is sent as that word rather than left out; a Long of 42 is sent as 42.
		setRequestParam("clientType", String.valueOf(clientType));
		setRequestParam("lastModifyValue", String.valueOf(lastModifyValue));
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

		return null;
	}

}
