/*
 * Copies a file or folder within a family cloud and returns the File describing the copy. The
 * constructor puts familyId and fileId into query parameters, adding destFileName only when it is
 * non-empty and destParentId only when it is non-null. send adds session headers for the fixed
 * action name, issues a GET to the platform host plus that action and parses the reply with
 * FileAnalysis. It throws on cancellation, an empty body or a server error.
 */
package com.cn21.sdk.family.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.FileAnalysis;
import com.cn21.sdk.family.netapi.bean.File;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 文件(夹)复制请求
 *
 */
public final class CopyFileRequest extends RestfulRequest<File> {

	private static final String ACTION_NAME = "family/file/copyFile.action";
	/**
	 * Fixed when the class loads, from the configured platform host.
	 */
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	/**
	 * 创建复制文件请求
	 * @param familyId 家庭云id
	 * @param fileId 复制的文件(夹)id
	 * @param destFileName 创建的目标文件(夹)名(可不传)
	 * @param destParentId 目标文件(夹)的父目录id
	 */
	public CopyFileRequest(long familyId, long fileId, String destFileName, Long destParentId) {
		super("GET");
		
		setRequestParam("familyId", String.valueOf(familyId));
		setRequestParam("fileId", String.valueOf(fileId));
		// A null or empty name is left out rather than sent as an empty value.
		if (!TextUtils.isEmpty(destFileName)) {
			setRequestParam("destFileName", destFileName);
		}
		if (destParentId != null) {
			setRequestParam("destParentId", String.valueOf(destParentId));
		}
	}
	
	/**
	 * 执行复制文件
	 */
	@Override
	public File send(Session session) throws FamilyResponseException,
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
		FileAnalysis analysis = new FileAnalysis();
		Analysis.parser(analysis, inputStream);
		inputStream.close();
		
		if (! analysis.succeeded()) {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
		
		// Reached only when succeeded() holds; otherwise the server's error code and message are
		// thrown above.
		return analysis.file;
	}

}
