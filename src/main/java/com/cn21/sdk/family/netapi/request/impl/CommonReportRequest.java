/*
 * Sends a generic report record to the family platform and returns the numeric result from the
 * reply. The constructors turn a log type, a family ID, an optional success flag and up to five
 * business strings into query parameters, leaving out any optional value that is null. send adds
 * session headers for the fixed action name, issues a GET to the platform host plus that action,
 * and parses the reply with CommonReportAnalysis.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.CommonReportAnalysis;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 提交通用的上报请求
 */
public class CommonReportRequest extends RestfulRequest<Long> {
	
	private static final String ACTION_NAME = "family/common/reportData.action";
	/**
	 * Built once when the class loads, from whatever FamilyConfig.platformServerHost() returns at
	 * that moment.
	 */
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	/**
	 * 准备请求
	 * @param logType 日志类型
	 * @param familyId 家庭帐号的familyId
	 * @param param1 业务相关数据
	 **/
	public CommonReportRequest(Long logType, Long familyId, String param1) {
		// Passes null for isSuccess and for param2 to param5, so only logType, familyId and param1
		// can be sent.
		this(logType, familyId, null, param1, null, null, null, null);
	}
	
	/**
	 * 准备请求
	 * @param logType 日志类型
	 * @param familyId 家庭帐号的familyId
	 * @param isSuccess 是否上报成功日志
	 * @param param1 业务相关数据
	 * @param param2 业务相关数据
	 * @param param3 业务相关数据
	 * @param param4 业务相关数据
	 * @param param5 业务相关数据
	 */
	public CommonReportRequest(Long logType, Long familyId, Long isSuccess, String param1, String param2, String param3, String param4, String param5) {
		super("GET");
		
		// 设置logType请求参数
		setRequestParam("logType", "" + logType);
		// Unlike the optional values below, logType and familyId are always added; "" + value
		// renders a Long such as 42 as "42", and a null as the text null.
		setRequestParam("familyId", "" + familyId);
		if(null != isSuccess){
			setRequestParam("isSuccess", "" + isSuccess);
		}
		if(null != param1){
			setRequestParam("param1", param1);
		}
		if(null != param2){
			setRequestParam("param2", param2);
		}
		if(null != param3){
			setRequestParam("param3", param3);
		}
		if(null != param4){
			setRequestParam("param4", param4);
		}
		if(null != param5){
			setRequestParam("param5", param5);
		}
	}

	@Override
	public Long send(Session session) throws FamilyResponseException,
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
		CommonReportAnalysis analysis = new CommonReportAnalysis();
		Analysis.parser(analysis, inputStream);
		inputStream.close();
		
		if (! analysis.succeeded()) {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
		
		return analysis.result;
	}
}
