/*
 * Fetches a video playback URL for a family file through a GET call. It hands back the whole
 * VideoPlayUrlAnalysis rather than a bean taken from it. The constructor sets the family and file
 * ids and, when one is given, a definition value. send signs the call with session headers and
 * fails on cancellation, an empty body or an unsuccessful parse.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.VideoPlayUrlAnalysis;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class VlcVideoUrlRequest extends RestfulRequest<VideoPlayUrlAnalysis>{
	private static final String ACTION_NAME = "family/file/vlcVideoUrl.action";
	public static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
			
			
	/**
	 * definition is a boxed Long so that null can leave it out: null sends no such parameter,
	 * while 2 sends the value "2".
	 */
	public VlcVideoUrlRequest(long familyId, long fileId, Long definition){
		super("GET");
		
		setRequestParam("familyId", String.valueOf(familyId));
		setRequestParam("fileId", String.valueOf(fileId));
		if(definition != null){
			
			setRequestParam("defintion", String.valueOf(definition));
		}

	}

	@Override
	public VideoPlayUrlAnalysis send(Session session)
			throws FamilyResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		
		InputStream in = send(REQUEST_URI);
		
		if (mbCancelled) {
			throw new CancellationException();
		}
		
		if (in == null) {
			throw new FamilyResponseException("No response content!");
		}
		
		VideoPlayUrlAnalysis videoPlayUrlAnalysis = new VideoPlayUrlAnalysis();
		Analysis.parser(videoPlayUrlAnalysis, in);
		in.close();
		
		if (!videoPlayUrlAnalysis.succeeded()) {
			throw new FamilyResponseException(videoPlayUrlAnalysis._error._code,
					videoPlayUrlAnalysis._error._message);
		}
		
		// The analysis object itself is returned, so callers read the URL fields from it after
		// succeeded() has been checked here.
		return videoPlayUrlAnalysis;
	}

}
