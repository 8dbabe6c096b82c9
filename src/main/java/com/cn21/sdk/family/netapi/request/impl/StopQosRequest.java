/*
 * Calls stopQos.action with a single qosSn number and returns null on success. send attaches
 * session headers for the action, performs the GET and throws CancellationException if the request
 * was cancelled. Any body is parsed with ErrorAnalysis and closed, and a reported failure becomes
 * FamilyResponseException. A missing body counts as success.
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

public class StopQosRequest extends RestfulRequest<Void>
{

	private final static String ACTION_NAME = "family/qos/stopQos.action";
	// api uri
	private final static String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

	public StopQosRequest(long qosSn)
	{
		super("GET");
		// qosSn is a primitive long, so a value is always sent; zero or negative numbers are not
		// filtered here.
		setRequestParam("qosSn", String.valueOf(qosSn));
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
