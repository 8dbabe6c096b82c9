/*
 * Fetches a family's photo timeline structure, optionally bounded by a begin date and an end date,
 * and returns it as a PhotoTimeStructure. The constructor arguments become GET parameters. send
 * adds session headers, sends to the platform host and parses the stream with
 * GetTimeStructureAnalysis. It throws when the request was cancelled, the body is absent or the
 * server reports an error.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.GetTimeStructureAnalysis;
import com.cn21.sdk.family.netapi.bean.PhotoTimeStructure;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * <p>Title: GetTimeStructureRequest</p>
 * <p>Description: 获取时间轴内容</p>
 */
public class GetTimeStructureRequest extends RestfulRequest<PhotoTimeStructure> {
	
	private static final String ACTION_NAME = "family/file/getTimeStructure.action";
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	public GetTimeStructureRequest(long familyId, String beginDate, String endDate){
		super("GET");
		setRequestParam("familyId", String.valueOf(familyId));
		// A null date leaves that parameter out instead of sending an empty value, so either bound
		// can be omitted on its own. For example, (5, null, x) sends only familyId and endDate.
		if(beginDate != null){
			setRequestParam("beginDate", beginDate);
		}
		if(endDate != null){
			setRequestParam("endDate", endDate);
		}
	}

	@Override
	public PhotoTimeStructure send(Session session)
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
        
        GetTimeStructureAnalysis getPhotoInfolistAnalysis = new GetTimeStructureAnalysis();
        Analysis.parser(getPhotoInfolistAnalysis, in);
        in.close();
        // Only a successful parse reaches the return. Otherwise the server's code and message are
        // thrown.
        if (!getPhotoInfolistAnalysis.succeeded()) {
        	throw new FamilyResponseException(getPhotoInfolistAnalysis._error._code, getPhotoInfolistAnalysis._error._message);
        }
        
        return getPhotoInfolistAnalysis.photoTimeStructure;
	}

}
