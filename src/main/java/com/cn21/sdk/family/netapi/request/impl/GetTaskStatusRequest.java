/*
 * Queries the status of message tasks of a given type and returns them as a MsgTaskList. The type
 * number becomes a request parameter at construction. send adds session headers, issues the GET
 * and parses the reply with MsgTaskListAnalysis. It throws on cancellation, an empty body or a
 * server-reported error.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.MsgTaskListAnalysis;
import com.cn21.sdk.family.netapi.bean.MsgTaskList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GetTaskStatusRequest extends RestfulRequest<MsgTaskList> {
	
	/**
	 * These are instance fields rather than static ones, so the URI is rebuilt from the configured
	 * host each time a request object is created.
	 */
	private final String ACTION_NAME = "family/manage/getTaskStatus.action";

	private final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	public GetTaskStatusRequest(long type ) {
		super("GET");
		setRequestParam("type", String.valueOf(type));
	}

	@Override
	public MsgTaskList send(Session session) throws FamilyResponseException,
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
        
    	MsgTaskListAnalysis msgTaskListAnalysis = new MsgTaskListAnalysis();
    	
        Analysis.parser(msgTaskListAnalysis, in);
        in.close();
        if (!msgTaskListAnalysis.succeeded()) {
        	// The exception carries the code and message that the parser took from the error
        	// reply.
        	throw new FamilyResponseException(msgTaskListAnalysis._error._code, msgTaskListAnalysis._error._message);
        }
        
        return msgTaskListAnalysis.msgTaskList;
	}

}
