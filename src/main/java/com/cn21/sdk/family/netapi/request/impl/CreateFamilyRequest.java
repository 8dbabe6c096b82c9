/*
 * Creates a new family cloud for the session's user and returns the Family the server describes.
 * One constructor sends no parameters; the other adds busiAccount when it is non-empty. send adds
 * session headers for the fixed action name, issues a GET to the platform host plus that action
 * and parses the reply with FamilyAnalysis.
 */
package com.cn21.sdk.family.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.FamilyAnalysis;
import com.cn21.sdk.family.netapi.bean.Family;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 创建家庭云请求
 *
 */
public class CreateFamilyRequest extends RestfulRequest<Family> {
	
	private static final String ACTION_NAME = "family/manage/createFamily.action";
	
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	/**
	 * 创建用户创建家庭云请求
	 * 
	 */
	public CreateFamilyRequest() {
		super("GET");
	}
	
	/**
	 * 创建家庭云请求
	 * @param busiAccount 业务账户
	 */
	public CreateFamilyRequest(String busiAccount) {
		super("GET");
		
		// A null or empty business account yields the same request as the no-argument constructor.
		if (!TextUtils.isEmpty(busiAccount)) {
			setRequestParam("busiAccount", busiAccount);
		}
	}

	/**
	 * 创建家庭云
	 */
	@Override
	public Family send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		// 添加必要头信息
		addSessionHeaders(session, ACTION_NAME);
		
		// 发出请求
		InputStream inputStream = send(REQUEST_URI);
		
		// 是否已取消
		if (mbCancelled) {
			throw new CancellationException();
		}
		
		// 检验结果
		if (inputStream == null) {
			throw new FamilyResponseException("No response content!");
		}
		
		// 解析
		FamilyAnalysis analysis = new FamilyAnalysis();
		Analysis.parser(analysis, inputStream);
		inputStream.close();
		
		// Success returns the parsed family; any failure throws with the server's error code and
		// message.
		if (analysis.succeeded()) {
			return analysis.family;
		} else {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
	}
	
}
