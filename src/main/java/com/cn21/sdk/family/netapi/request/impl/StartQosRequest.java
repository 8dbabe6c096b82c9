/*
 * Calls startQos.action with a prodCode and returns the StartQos object parsed from the reply.
 * send attaches session headers for the action, performs the GET and checks for cancellation
 * before reading. The body is parsed with StartQosAnalysis and then closed. A reported failure and
 * a missing response both raise FamilyResponseException, so a normal return always comes from a
 * successful parse.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.StartQosAnalysis;
import com.cn21.sdk.family.netapi.bean.StartQos;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class StartQosRequest extends RestfulRequest<StartQos>
{

	private final static String ACTION_NAME = "family/qos/startQos.action";
	// api uri
	private final static String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

	public StartQosRequest(String prodCode)
	{
		super("GET");
		// prodCode is passed as given, with no null or empty check in this constructor.
		setRequestParam("prodCode", prodCode);
	}

	@Override
	public StartQos send(Session session) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException
	{
		addSessionHeaders(session, ACTION_NAME);

		InputStream inputStream = send(REQUEST_URI);

		if (mbCancelled)
		{
			throw new CancellationException();
		}

		if (inputStream != null)
		{
			StartQosAnalysis analysis = new StartQosAnalysis();
			Analysis.parser(analysis, inputStream);
			inputStream.close();

			if (!analysis.succeeded())
			{
				FamilyResponseException familyResponseException = new FamilyResponseException(analysis._error._code,
						analysis._error._message);
				throw familyResponseException;
			}

			// The bean is taken from the analysis only after the success check, so an error reply
			// never reaches the caller as a StartQos value.
			return analysis.mStartQos;
		}

		// Reached only when send produced no stream; a start request with no body is an error,
		// unlike StopQosRequest.
		throw new FamilyResponseException("No response content!");
	}

}
