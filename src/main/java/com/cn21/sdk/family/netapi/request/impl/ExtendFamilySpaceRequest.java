/*
 * Asks the platform to extend a family's cloud space with a session-signed GET carrying the family
 * id and an optional business account, and returns nothing. send() sends the request and, when a
 * body exists, parses it with ErrorAnalysis to report a server failure. Only after that does it
 * check for cancellation.
 */
package com.cn21.sdk.family.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.ErrorAnalysis;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 扩展云空间
 *
 */
public class ExtendFamilySpaceRequest extends RestfulRequest<Void> {
	/** 功能名 */
    private static final String ACTION_NAME = "family/manage/extendFamilySpace.action";
    /** 请求接口 */
	private static final String REQUEST_URI = FamilyConfig.platformServerHost()+ ACTION_NAME;

	/**
	 * 构造函数
	 * 
	 * @param familyId：家庭Id，必填
	 * @param busiAccount：业务账号，为空时不上传
	 */
	public ExtendFamilySpaceRequest(long familyId, String busiAccount) {
		super("GET");
		
		setRequestParam("familyId", String.valueOf(familyId));
		// A null or empty account leaves the parameter out, so the server sees only familyId.
		if (!TextUtils.isEmpty(busiAccount)) {
			setRequestParam("busiAccount", busiAccount);
		}
	}

	@Override
	public Void send(Session session) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		// Session headers are added in send() because the constructor has no session.
		addSessionHeaders(session, ACTION_NAME);
		InputStream input = super.send(REQUEST_URI);
		// A null stream counts as success.
		if (input != null) {
			ErrorAnalysis result = new ErrorAnalysis();
			Analysis.parser(result, input);
			input.close();
			if (!result.succeeded()) {
				throw new FamilyResponseException(result._error._code, result._error._message);
			}
		}
		// Cancellation is tested after parsing, so a server error is thrown ahead of a cancel; a
		// cancel after a successful reply still raises CancellationException.
		if(mbCancelled){
			throw new CancellationException();
		}
		return null;
	}

}
