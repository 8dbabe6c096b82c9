/*
 * Creates a batch task on the family platform and returns the task ID the server assigns, as a
 * string. The constructor posts familyId, taskType and targetFolderId as parameters, together with
 * taskInfos. taskInfos is a JSON array made by joining each TaskInfo's own toJson output. send
 * adds session headers for the fixed action name, posts to the newer platform host plus that
 * action and parses the reply with CreateBatchTaskAnalysis.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.CreateBatchTaskAnalysis;
import com.cn21.sdk.family.netapi.bean.TaskInfo;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 创建批量任务请求
 *
 */
public class CreateBatchTaskRequest extends RestfulRequest<String> {
	
	private static final String ACTION_NAME = "batch/createBatchTask.action";
	/**
	 * The host comes from platformServerHostNew, not from the platformServerHost that the other
	 * platform requests here use.
	 */
	private static final String REQUEST_URI = FamilyConfig.platformServerHostNew()  + ACTION_NAME;
	
	/**
	 * 创建批量任务
	 * @param familyId 家庭云id
	 * @param taskType 任务类型
	 * @param targetFolderId 目标文件夹id
	 * @param taskInfos 任务结构体列表
	 */
	public CreateBatchTaskRequest(long familyId, long taskType, long targetFolderId, List<TaskInfo> taskInfos) {
		super("POST");
		
		setRequestParam("familyId", String.valueOf(familyId));
		setRequestParam("taskType", String.valueOf(taskType));
		setRequestParam("targetFolderId", String.valueOf(targetFolderId));
		setRequestParam("taskInfos", getTaskInfoJson(taskInfos));
	}
	
	/**
	 * Joins entries inside brackets with a comma and a space. Two items give [a, b], where a and b
	 * are their toJson strings, and a null or empty list gives [].
	 */
	private String getTaskInfoJson(List<TaskInfo> taskInfos) {
		// 拼成 JSON 数组
		StringBuffer json = new StringBuffer();
		json.append("[");
		if(taskInfos != null) {
			for(int i = 0; i < taskInfos.size(); i++) {
				if(i > 0){
					json.append(", ");
				}
				json.append(taskInfos.get(i).toJson());
			}
		}
		json.append("]");
		return json.toString();
	}

	@Override
	public String send(Session session) throws FamilyResponseException,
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
		CreateBatchTaskAnalysis analysis = new CreateBatchTaskAnalysis();
		Analysis.parser(analysis, inputStream);
		inputStream.close();
		
		if (! analysis.succeeded()) {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
		
		return analysis.taskId;
	}

}
