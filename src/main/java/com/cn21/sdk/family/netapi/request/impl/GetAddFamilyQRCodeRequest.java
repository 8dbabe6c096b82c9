/*
 * Fetches the URL of a family's join QR code using a session-signed GET with the family id. The
 * reply is parsed by AddFamilyQRCodeAnalysis. The result is the qrCodeUrl string, not image data.
 * A missing body or a server failure raises FamilyResponseException.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.AddFamilyQRCodeAnalysis;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 获取家庭二维码图片请求
 *
 */
public class GetAddFamilyQRCodeRequest extends RestfulRequest<String> {
	/** 功能名 */
    private static final String ACTION_NAME = "family/manage/getAddFamilyQRCode.action";
    /** 请求接口 */
	private static final String REQUEST_URI = FamilyConfig.platformServerHost()+ ACTION_NAME;

	/**
	 * 构造函数
	 * 
	 * @param familyId：家庭Id
	 */
	public GetAddFamilyQRCodeRequest(long familyId) {
		super("GET");
		
		// The family id is sent as a decimal string query parameter.
		setRequestParam("familyId", String.valueOf(familyId));
	}

	@Override
	public String send(Session session) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		// Session headers are added in send(), where the session is available.
		addSessionHeaders(session, ACTION_NAME);
		InputStream input = super.send(REQUEST_URI);
		if(mbCancelled){
			throw new CancellationException();
		}
		// A URL is required, so an absent body is an error rather than a null return.
		if (input == null) {
			throw new FamilyResponseException("No response content!");
		}
		AddFamilyQRCodeAnalysis result = new AddFamilyQRCodeAnalysis();
		Analysis.parser(result, input);
		// Closed before checking success, so the stream is released on both outcomes.
		input.close();
		if (!result.succeeded()) {
			throw new FamilyResponseException(result._error._code, result._error._message);
		}
		// Returned only after succeeded() is true.
		return result.qrCodeUrl;
	}

}
