/*
 * Finishes an upload on the family cloud by calling the commit address, and returns the resulting
 * File. The constructors store the family ID, upload-file ID and commit address. They optionally
 * add a ResumePolicy header and, in the five-argument form, an extend header carrying a JSON album
 * reference, then install the transfer status-code resolver. send adds session headers against the
 * commit path, sets the FamilyId and UploadFileId headers, issues a GET and parses the reply with
 * FileAnalysis. It throws on cancellation, an empty body or a server error.
 */
package com.cn21.sdk.family.netapi.request.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.FileAnalysis;
import com.cn21.sdk.family.netapi.bean.File;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;
import com.cn21.sdk.family.netapi.request.StatusCodeResolverHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交上传请求
 *
 */
public final class CommitUploadFileRequest extends RestfulRequest<File> {

	/** 家庭云ID */
	private long mFamilyId;
	/** 上传文件ID */
	private long mUploadFileId;
	/** 提交请求的地址 */
	private String mCommitUri;
	private String memoryAlbumId;

	/**
	 * 新建提交上传请求
	 * @param familyId 家庭云ID
	 * @param uploadFileId 上传文件ID
	 * @param commitUri 提交请求的地址
	 */
	public CommitUploadFileRequest(long familyId, long uploadFileId,
			String commitUri) {
		// Delegates with a null resumePolicy, so no ResumePolicy header is set.
		this(familyId, uploadFileId, commitUri, null);
	}
	public CommitUploadFileRequest(long familyId, long uploadFileId,
			String commitUri, Long resumePolicy) {
		super("GET");
		this.mFamilyId = familyId;
		this.mUploadFileId = uploadFileId;
		this.mCommitUri = commitUri;
		// 设置分片策略
		if (resumePolicy != null) {
			setHeader("ResumePolicy", String.valueOf(resumePolicy));
		}
		init();
	}


	public CommitUploadFileRequest(long familyId, long uploadFileId,
							   		String memoryAlbumId, String commitUri, Long resumePolicy) {
		super("GET");
		this.mFamilyId = familyId;
		this.mUploadFileId = uploadFileId;
		this.mCommitUri = commitUri;
		// 设置分片策略
		if (resumePolicy != null) {
			setHeader("ResumePolicy", String.valueOf(resumePolicy));
		}
		// For an album ID such as a1, the extend header becomes {"userAlbumId":"a1"}; a null or
		// empty ID leaves the header out.
		JSONObject object = new JSONObject();
		try {
			if (!TextUtils.isEmpty(memoryAlbumId)) {
				object.put("userAlbumId", memoryAlbumId);
				setHeader("extend", object.toString());
			}
		} catch (JSONException e) {
			// A JSONException from put is only printed; the request is still built, just without
			// the extend header.
			e.printStackTrace();
		}
		// init runs at the end of both full constructors, and the three-argument one reaches it
		// through delegation, so every request carries the transfer resolver.
		init();
	}


	private void init() {
		// 设置返回状态码解析器
		this.setStatusCodeResolver(
				StatusCodeResolverHelper.createTransferResolver());
	}

	@Override
	public File send(Session session) throws FamilyResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException {
		Uri uri = Uri.parse(mCommitUri);
		if (uri == null) {
			throw new IllegalArgumentException("url format error!");
		}
		// 添加必要头信息
		addSessionHeaders(session, uri.getPath());
		
        // 设置 FamilyId Header
        // 设置 UploadFileId Header
		mHttpRequest.setHeader("FamilyId", String.valueOf(mFamilyId));
		mHttpRequest.setHeader("UploadFileId",String.valueOf(mUploadFileId));
		
		// 发出请求
        InputStream is = send(mCommitUri);
        
        // 是否已取消
        if (mbCancelled) {
            throw new CancellationException();
        }
        
        // 检验结果
        if (is == null) {
            throw new FamilyResponseException("No response content!");
        }
		
		FileAnalysis analysis = new FileAnalysis();
		Analysis.parser(analysis, is);
		is.close();
		
		if (! analysis.succeeded()) {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
		
		return analysis.file;
	}
	

	
}
