/*
 * Creates a folder in a family cloud and returns the Folder the server describes. Both
 * constructors send familyId and folderName and add parentId only when a parent is given. The
 * four-argument form also adds relativePath when it is non-empty. send adds session headers for
 * the fixed action name, issues a GET to the platform host plus that action and parses the reply
 * with FolderAnalysis. It throws on cancellation, an empty body or a server error.
 */
package com.cn21.sdk.family.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.FolderAnalysis;
import com.cn21.sdk.family.netapi.bean.Folder;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 创建目录
 *
 */
public final class CreateFolderRequest extends RestfulRequest<Folder> {
	
	private static final String ACTION_NAME = "family/file/createFolder.action";
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	/**
	 * 创建新建目录请求
	 * @param familyId 家庭云ID
     * @param parentFolderId 在哪个目录下创建
     * @param relativePath 相对路径
     * @param pathName 新建的目录名
	 */
	public CreateFolderRequest(long familyId, Long parentFolderId, String relativePath, String pathName) {
		super("GET");
		
		setRequestParam("familyId", String.valueOf(familyId));
		if (parentFolderId != null) {
		    // The request parameter is named parentId even though the argument is parentFolderId;
		    // a null parent leaves it out.
		    setRequestParam("parentId", String.valueOf(parentFolderId));
		}
        if (!TextUtils.isEmpty(relativePath)) {
            // A null or empty relativePath is left out, so the request then matches the
            // three-argument form.
            setRequestParam("relativePath", relativePath);
        }
		// Both constructors always set folderName, with no empty check on pathName.
		setRequestParam("folderName", pathName);
	}
	
	/**
	 * 创建新建目录请求
	 * @param familyId 家庭云ID
	 * @param parentFolderId 在哪个目录下创建
	 * @param pathName 新建的目录名
	 */
	public CreateFolderRequest(long familyId, Long parentFolderId, String pathName) {
		super("GET");
		
		setRequestParam("familyId", String.valueOf(familyId));
		if (parentFolderId != null) {
			setRequestParam("parentId", String.valueOf(parentFolderId));
		}
		setRequestParam("folderName", pathName);
	}
		
	@Override
	public Folder send(Session session) throws FamilyResponseException,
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
		FolderAnalysis analysis = new FolderAnalysis();
		Analysis.parser(analysis, inputStream);
		inputStream.close();
		
		if (! analysis.succeeded()) {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
		
		// Read from the parser's _folder field once success is confirmed.
		return analysis._folder;
	}
	
}
