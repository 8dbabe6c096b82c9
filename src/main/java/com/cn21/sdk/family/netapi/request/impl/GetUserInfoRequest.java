/*
 * Fetches the user information tied to one family id and returns it as a UserInfo. The id is set
 * as a GET parameter at construction. send adds session headers for the action, sends to the
 * platform host and parses the reply with UserInfoAnalysis. It throws on cancellation, an empty
 * body or a server-reported error.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.UserInfoAnalysis;
import com.cn21.sdk.family.netapi.bean.UserInfo;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class GetUserInfoRequest extends RestfulRequest<UserInfo>{

    private final static String ACTION_NAME = "family/file/getUserInfo.action";
    /**
     * The URI is built once, when the class loads, from the platform host and the action path.
     */
    private final static String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

    public GetUserInfoRequest(long familyId){
        super("GET");
        setRequestParam("familyId", String.valueOf(familyId));
    }

	@Override
	public UserInfo send(Session session) throws FamilyResponseException,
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
		UserInfoAnalysis uia = new UserInfoAnalysis();
		Analysis.parser(uia, in);
		in.close();
		// A failed result carries the server's code and message into the exception.
		if (!uia.succeeded()) {
			throw new FamilyResponseException(uia._error._code, uia._error._message);
		}
		return uia._userInfo;
	}
}
