/*
 * Creates a task for one device in a family cloud, optionally tied to a file, and returns the
 * DeviceTaskInfo the server reports. The constructor sets the familyId and deviceId parameters and
 * adds fileId only when it is supplied. send adds session headers for the fixed action name,
 * issues a GET to the platform host plus that action and parses the reply with
 * CreateDeviceTaskAnalysis. It throws on cancellation, an empty body or a server error.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.CreateDeviceTaskAnalysis;
import com.cn21.sdk.family.netapi.bean.DeviceTaskInfo;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 创建设备任务请求
 *
 */
public class CreateDeviceTaskRequest extends RestfulRequest<DeviceTaskInfo> {
	
	private static final String ACTION_NAME = "family/device/createDeviceTask.action";
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	/**
	 * 创建任务
	 * @param familyId 家庭云ID
	 * @param deviceId 设备ID
	 * @param fileId 文件ID
	 */
	public CreateDeviceTaskRequest(long familyId, String deviceId, Long fileId) {
		super("GET");
		
		setRequestParam("familyId", String.valueOf(familyId));
		// deviceId is added as given, with no empty check, unlike the optional fileId below.
		setRequestParam("deviceId", deviceId);
		// fileId is sent only when given and is converted with String.valueOf.
		if (fileId != null) {
			setRequestParam("fileId", String.valueOf(fileId));
		}
	}

	@Override
	public DeviceTaskInfo send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		// 添加头信息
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
		CreateDeviceTaskAnalysis analysis = new CreateDeviceTaskAnalysis();
		Analysis.parser(analysis, inputStream);
		inputStream.close();
		
		if (! analysis.succeeded()) {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}

		// Reached only when succeeded() holds, so the server error path never returns a value.
		return analysis.deviceTaskInfo;
	}

}
