/*
 * Requests one page of a family's anime file list with a GET to the platform server. The
 * constructor stores the sort and paging values as request parameters. send signs the request with
 * session headers, fetches the stream, parses it with AnimeFileListAnalysis and returns its
 * animeFiles. A server-reported error is turned into FamilyResponseException with the server's
 * code and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.AnimeFileListAnalysis;
import com.cn21.sdk.family.netapi.bean.AnimeFiles;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

public class GetFamilyAnimeListRequest extends RestfulRequest<AnimeFiles> {

	private static final String ACTION_NAME = "family/file/getFamilyAnimeList.action";

	/**
	 * Built once when the class loads, so a platform host that changes later does not affect this
	 * request.
	 */
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

	public GetFamilyAnimeListRequest(long familyId, long orderBy, boolean descending, long pageNum, long pageSize) {
		super("GET");
		setRequestParam("familyId", String.valueOf(familyId));
		setRequestParam("orderBy", String.valueOf(orderBy));
		// The flag is sent as the text "true" or "false".
		setRequestParam("descending", String.valueOf(descending));
		setRequestParam("pageNum", String.valueOf(pageNum));
		setRequestParam("pageSize", String.valueOf(pageSize));
	}

	@Override
	public AnimeFiles send(Session session) throws FamilyResponseException, IOException, CancellationException,
			IllegalArgumentException {

		// Signing is keyed on ACTION_NAME and must happen before send, which uses the headers
		// already set.
		addSessionHeaders(session, ACTION_NAME);

		InputStream result = send(REQUEST_URI);
		// Cancellation is checked first, so a cancelled request throws CancellationException even
		// if a stream came back.
		if (mbCancelled) {
			throw new CancellationException();
		}
		if (null == result) {
			throw new FamilyResponseException("No response content!");
		}
		AnimeFileListAnalysis analysis = new AnimeFileListAnalysis();
		Analysis.parser(analysis, result);
		result.close();
		if (!analysis.succeeded()) {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
		return analysis.animeFiles;
	}

}
