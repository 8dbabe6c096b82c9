/*
 * Queries the platform for the push messages of one family, sending the family id and a timestamp
 * as GET parameters along with session headers. send parses the reply with FamilyMessageAnalysis
 * and returns its message. When the analysis did not succeed, it throws a FamilyResponseException
 * carrying the server's error code and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.FamilyMessageAnalysis;
import com.cn21.sdk.family.netapi.bean.FamilyMessage;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

public class QueryPushMessageRequest extends RestfulRequest<FamilyMessage> {

	private static final String ACTION_NAME = "family/message/queryPushMessage.action";
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	public QueryPushMessageRequest(long familyId, long timestamp) {
		super("GET");

		setRequestParam("familyId", String.valueOf(familyId));
		// Both longs go out as decimal strings, so a timestamp of 1500 is sent as "1500"; the
		// constructor does not check their range.
		setRequestParam("timestamp", String.valueOf(timestamp));
	}

	@Override
	public FamilyMessage send(Session session) throws FamilyResponseException,
			IOException, CancellationException, IllegalArgumentException {

		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		
		if (mbCancelled) throw new CancellationException();
		
		if (in == null) {
			throw new FamilyResponseException("No response content!");
		}
		
		FamilyMessageAnalysis analysis = new FamilyMessageAnalysis();
		Analysis.parser(analysis, in);
		// The stream is closed before the result is inspected, so both outcomes release it.
		in.close();
        
        if (!analysis.succeeded()) {
            throw new FamilyResponseException(analysis._error._code, analysis._error._message);
        } else {
        	return analysis.message;
        }
	}

}
