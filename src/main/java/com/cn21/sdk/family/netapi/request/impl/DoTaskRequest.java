/*
 * Runs a platform task by its task id with a GET to a fixed action path, and returns the parsed
 * DoTaskResult. send() signs the call with session headers and sends it. It then checks for
 * cancellation and parses the stream with DoTaskResultAnalysis, throwing the server's error code
 * and message on failure.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.DoTaskResultAnalysis;
import com.cn21.sdk.family.netapi.bean.DoTaskResult;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 执行任务接口
 *
 */
public class DoTaskRequest extends RestfulRequest<DoTaskResult> {
	/** 功能名 */
    private final String ACTION_NAME = "family/manage/doTask.action";
    /** 请求接口 */
	private final String REQUEST_URI = FamilyConfig.platformServerHost()+ ACTION_NAME;

	/**
	 * 
	 * @param taskId : 任务Id
	 */
	public DoTaskRequest(String taskId) {
		// REQUEST_URI is an instance field here, so the host is read from FamilyConfig each time a
		// request is built.
		super("GET");
		
		setRequestParam("taskId", taskId);
	}

	@Override
	public DoTaskResult send(Session session) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		// Session headers need the session, which only send() receives, so they cannot be set in
		// the constructor.
		addSessionHeaders(session, ACTION_NAME);
		InputStream input = super.send(REQUEST_URI);
		if(mbCancelled){
			throw new CancellationException();
		}
		if (input == null) {
			throw new FamilyResponseException("No response content!");
		}
		DoTaskResultAnalysis result = new DoTaskResultAnalysis();
		Analysis.parser(result, input);
		// The stream is closed before the success check, so a failed result still releases it.
		input.close();
		if (!result.succeeded()) {
			throw new FamilyResponseException(result._error._code, result._error._message);
		}
		// Reached only when succeeded() is true.
		return result.doTaskResult;
	}

}
