/*
 * Requests a system data-dictionary entry, chosen by a type code and an entry code, and returns it
 * as a SysDicList. Session headers are added at send time, the GET goes to the platform host, and
 * SysDicListAnalysis parses the response stream. Cancellation, an empty body or a failed parse
 * each end in an exception instead of a result.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.SysDicListAnalysis;
import com.cn21.sdk.family.netapi.bean.SysDicList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * <p>Title: GetSysDicInfoRequest</p>
 * <p>Description: 获取数据字典。</p>
 */
public class GetSysDicInfoRequest extends RestfulRequest<SysDicList> {
	
	private static final String ACTION_NAME = "family/common/getSysDicInfo.action";
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	public GetSysDicInfoRequest(String dtCode, String dicCode) {
		super("GET");
		// Both codes are passed as given, with no null check here.
		setRequestParam("dtCode", dtCode);
		setRequestParam("dicCode", dicCode);
	}

	@Override
	public SysDicList send(Session session) throws FamilyResponseException,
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
        
      //解析
        SysDicListAnalysis sysDicListAnalysis = new SysDicListAnalysis();
        Analysis.parser(sysDicListAnalysis, in);
        in.close();
        // A reply that parses can still report failure. Its error code and message become the
        // fields of the exception.
        if (!sysDicListAnalysis.succeeded()) {
        	throw new FamilyResponseException(sysDicListAnalysis._error._code, sysDicListAnalysis._error._message);
        }
        
        //返回结果
        return sysDicListAnalysis.mSysDicList;
	}

}
