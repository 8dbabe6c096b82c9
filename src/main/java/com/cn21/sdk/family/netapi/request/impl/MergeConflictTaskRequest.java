/*
 * Posts a request to the batch megreConflictTask action for a family, task, target folder and task
 * type, and reports the outcome as a Boolean. The constructor turns the numeric ids into strings
 * and serializes the ConflictTaskInfo list into one JSON array string. send adds session headers
 * for the action and issues the POST. It parses MergeConflictTaskAnalysis and maps its numeric
 * result to true or false.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.MergeConflictTaskAnalysis;
import com.cn21.sdk.family.netapi.bean.ConflictTaskInfo;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class MergeConflictTaskRequest extends RestfulRequest<Boolean> {
	/**
	 * Uses platformServerHostNew rather than platformServerHost, unlike the other requests here.
	 */
	private static final String REQUEST_URI = FamilyConfig.platformServerHostNew()
			+ "batch/megreConflictTask.action";
	private static final String ACTION_NAME = "batch/megreConflictTask.action";

	public MergeConflictTaskRequest(long familyId, String taskId,
			long targetFolderId, long taskType,
			List<ConflictTaskInfo> mTaskInfoList) {
		super("POST");
		setRequestParam("familyId", String.valueOf(familyId));
		setRequestParam("taskId", taskId);
		setRequestParam("targetFolderId", String.valueOf(targetFolderId));
		setRequestParam("taskType", String.valueOf(taskType));
		setRequestParam("taskInfos", getTaskInfoJson(mTaskInfoList));
	}

	/**
	 * Joins each item's toJson() text with ", " inside brackets. A null or empty list gives "[]",
	 * and two items A and B give "[A, B]".
	 */
	private String getTaskInfoJson(List<ConflictTaskInfo> mTaskInfoList) {
		StringBuffer taskInfoStr = new StringBuffer();
		taskInfoStr.append("[");
		if (mTaskInfoList != null) {
			for (int i = 0; i < mTaskInfoList.size(); i++) {
				if (i > 0) {
					taskInfoStr.append(", ");
				}
				taskInfoStr.append(mTaskInfoList.get(i).toJson());
			}
		}
		taskInfoStr.append("]");
		return taskInfoStr.toString();
	}

	@Override
	public Boolean send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		// Headers are built from the session passed in and the action path.
		addSessionHeaders(session, ACTION_NAME);
		InputStream inputStream = send(REQUEST_URI);
		if (mbCancelled) {
			throw new CancellationException();
		}
		if (inputStream == null) {
			throw new FamilyResponseException("No response content!");
		}
		// parser json
		MergeConflictTaskAnalysis analysis = new MergeConflictTaskAnalysis();
		Analysis.parser(analysis, inputStream);
		inputStream.close();
		if (analysis.succeeded()) {
			// Only a result of exactly 0 maps to true. Any other value, such as 1 or -1, returns
			// false instead of throwing, while a failed parse still throws.
			long result = analysis.result;
			if (result == 0) {
				return true;
			} else {
				return false;
			}
		} else {
			throw new FamilyResponseException(analysis._error._code,
					analysis._error._message);
		}
	}
}
