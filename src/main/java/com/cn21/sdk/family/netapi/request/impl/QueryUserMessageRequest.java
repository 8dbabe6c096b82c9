/*
 * Fetches a page of a user's personal messages from the platform with a GET that carries session
 * headers, filtered by source and, optionally, by read status. send parses the reply with
 * PersonalMesgAnalysis and returns its PersonalMessage. Otherwise it throws a
 * FamilyResponseException with the server's error code and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.PersonalMesgAnalysis;
import com.cn21.sdk.family.netapi.bean.PersonalMessage;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

public class QueryUserMessageRequest extends RestfulRequest<PersonalMessage> {

	private static final String ACTION_NAME = "family/message/queryUserMessage.action";
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	/**
	 * readStatus is a boxed Long so that null can mean no read-status filter; source, pageNum and
	 * pageSize are always sent.
	 */
	public QueryUserMessageRequest(long source, Long readStatus, long pageNum, long pageSize) {
		super("GET");

		setRequestParam("source", String.valueOf(source));
		// For example, a null readStatus sends only source, pageNum and pageSize, while a
		// readStatus of 0 adds a readStatus parameter of "0".
		if(readStatus != null) {
			setRequestParam("readStatus", String.valueOf(readStatus));
		}
		setRequestParam("pageNum", String.valueOf(pageNum));
		setRequestParam("pageSize", String.valueOf(pageSize));
	}

	@Override
	public PersonalMessage send(Session session) throws FamilyResponseException,
			IOException, CancellationException, IllegalArgumentException {

		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		
		if (mbCancelled) throw new CancellationException();
		
		if (in == null) {
			throw new FamilyResponseException("No response content!");
		}
		
		PersonalMesgAnalysis analysis = new PersonalMesgAnalysis();
		Analysis.parser(analysis, in);
		in.close();
        
        if (!analysis.succeeded()) {
            throw new FamilyResponseException(analysis._error._code, analysis._error._message);
        } else {
        	return analysis.personalMessage;
        }
	}

}
