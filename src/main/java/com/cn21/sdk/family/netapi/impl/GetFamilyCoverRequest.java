/*
 * Fetches the photo-album covers for one family as a list of longs. The constructor sets up a GET
 * with the familyId parameter, and send adds session headers, reads the response stream, parses it
 * with FamilyCoverAnalysis and returns its photo list.
 */
package com.cn21.sdk.family.netapi.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.FamilyCoverAnalysis;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 获取照片云专辑封面
 */
class GetFamilyCoverRequest extends RestfulRequest<List<Long>> {
	
    /** REST接口地址 */
    private final static String REQUEST_URI = FamilyConfig.platformServerHost() + "family/file/getFamilyCover.action";
    
	/**照片云专辑封面*/
	private final static String ACTION_NAME = "family/file/getFamilyCover.action";
	
	public GetFamilyCoverRequest(long familyId){
		super("GET");
		// familyId goes out as decimal text; for example 1024 becomes "1024".
		setRequestParam("familyId", String.valueOf(familyId));
	}

	@Override
	public List<Long> send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		//追加SessionKey、signature等信息
		addSessionHeaders(session, ACTION_NAME);

        InputStream in = null;
        
		in = send(REQUEST_URI);
		
        // Checked after the stream comes back, so a cancel during the transfer ends in a
        // CancellationException instead of a parse.
        if (mbCancelled) {
            throw new CancellationException();
        }

        if (null == in) {
            throw new FamilyResponseException("No response content!");
        }

        FamilyCoverAnalysis analysis = new FamilyCoverAnalysis();
        Analysis.parser(analysis, in);
        in.close();
        
        // A response that parses but reports failure is turned into an exception carrying the
        // server's error code and message.
        if (!analysis.succeeded()) {
            throw new FamilyResponseException(analysis._error._code, analysis._error._message);
        }
        
        return analysis.photoList;
	}
}
