/*
 * Calls setFamilyAnime.action for one file of one family with session headers attached. The order
 * in send differs from the sibling requests: the body is parsed and any failure thrown before the
 * cancellation flag is examined.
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

/**
 * Sends familyId and fileId to setFamilyAnime.action. The body is read only for an error,
 * which is raised as FamilyResponseException.
 */
public class SetFamilyAnimeRequest extends RestfulRequest<Void>
{

	private final static String ACTION_NAME = "family/file/setFamilyAnime.action";
	// api uri
	private final static String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

	public SetFamilyAnimeRequest(long familyId, long fileId)
	{
		super("GET");
		setRequestParam("familyId", String.valueOf(familyId));
		setRequestParam("fileId", String.valueOf(fileId));
	}

	@Override
	public Void send(Session session) throws FamilyResponseException,IOException, CancellationException, IllegalArgumentException
	{
		addSessionHeaders(session, ACTION_NAME);

		InputStream inputStream = send(REQUEST_URI);
		// With no stream nothing is parsed, and the call counts as successful unless it was
		// cancelled.
		if (inputStream != null)
		{
			ErrorAnalysis analysis = new ErrorAnalysis();
			Analysis.parser(analysis, inputStream);
			if (!analysis.succeeded())
				throw new FamilyResponseException(analysis._error._code, analysis._error._message);
			inputStream.close();
		}

		// Because this check comes after parsing, a cancelled call whose body reports an error
		// raises FamilyResponseException rather than CancellationException.
		if (mbCancelled)
		{
			throw new CancellationException();
		}

		return null;
	}

}
