/*
 * Asks the platform for a video stream play URL for one file in a family, at a chosen definition
 * and protocol type, and returns it as a PlayUrlResult. All four numbers become GET parameters at
 * construction. send adds session headers, sends the request and parses the reply with
 * PlayUrlResultAnalysis. It throws on cancellation, an empty body or a server-reported error.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.PlayUrlResultAnalysis;
import com.cn21.sdk.family.netapi.bean.PlayUrlResult;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * <p>Title: GetVideoPlayUrlRequest</p>
 * <p>Description: 获取文件视频流播放链接</p>
 */
public class GetVideoPlayUrlRequest extends RestfulRequest<PlayUrlResult> {
	
	private final static String ACTION_NAME = "family/file/videoPlay.action";
	private final static String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	public GetVideoPlayUrlRequest(long familyId, long fileId, long definition, long procotolType) {
		super("GET");
		
		setRequestParam("familyId", String.valueOf(familyId));
		setRequestParam("fileId", String.valueOf(fileId));
		// Each value is sent as a decimal string under the key written here, so a definition of 2
		// becomes "2".
		setRequestParam("definiton", String.valueOf(definition));
		setRequestParam("procotolType", String.valueOf(procotolType));
	}

	@Override
	public PlayUrlResult send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		
		addSessionHeaders(session, ACTION_NAME); 
		
		InputStream in = send(REQUEST_URI);
		if (mbCancelled) {
			throw new CancellationException();
		}
        if (in == null) {
        	throw new FamilyResponseException("No response content!");
        }
        
        PlayUrlResultAnalysis pr = new PlayUrlResultAnalysis();
        Analysis.parser(pr, in);
        in.close();
        // Only a successful parse returns. Otherwise the parser's error code and message are
        // thrown.
        if (!pr.succeeded()) {
        	throw new FamilyResponseException(pr._error._code, pr._error._message);
        }
        
        return pr.playUrlResult;
	}

}
