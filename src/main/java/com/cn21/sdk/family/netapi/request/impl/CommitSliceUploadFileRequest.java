/*
 * Commits one uploaded slice of a file to the family cloud and returns the File the server sends
 * back. The constructor stores the family ID, upload-file ID and commit address, puts the slice
 * MD5 into the request parameters and installs the transfer status-code resolver. send then adds
 * session headers against the commit address's path, sets the FamilyId and UploadFileId headers,
 * posts, and parses the reply with FileAnalysis.
 */
package com.cn21.sdk.family.netapi.request.impl;

import android.net.Uri;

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

/**
 * 分片上传commit请求
 *
 */
public final class CommitSliceUploadFileRequest extends RestfulRequest<File> {
	
	/** 家庭云ID */
	private long mFamilyId;
	/** 上传文件ID */
	private long mUploadFileId;
	/** 提交请求的地址 */
	private String mCommitUri;

	public CommitSliceUploadFileRequest(long familyId, long uploadFileId, String sliceMd5, String commitUri) {
		super("POST");
		this.mFamilyId = familyId;
		this.mUploadFileId = uploadFileId;
		this.mCommitUri = commitUri;
		
		setRequestParam("sliceMD5", String.valueOf(sliceMd5));
		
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
		// Only the path part of the commit address is given to addSessionHeaders; the full address
		// is what send(String) posts to.
		Uri uri = Uri.parse(mCommitUri);
		if (uri == null) {
			throw new IllegalArgumentException("url format error!");
		}
		// 添加必要头信息
		addSessionHeaders(session, uri.getPath());
		
		// 设置 FamilyId Header
        // 设置 UploadFileId Header
        mHttpRequest.setHeader("FamilyId", String.valueOf(mFamilyId));
        mHttpRequest.setHeader("UploadFileId", String.valueOf(mUploadFileId));
		// 发出请求
        InputStream is = send(mCommitUri);
		
		// 是否已取消
		if (mbCancelled) {
			// The cancel flag is checked only after the response returns, so a cancelled request
			// throws even if a body arrived.
			throw new CancellationException();
		}
		
		// 检验结果
		if (is == null) {
			throw new FamilyResponseException("No response content!");
		}
		
		FileAnalysis analysis = new FileAnalysis();
		Analysis.parser(analysis, is);
		// The parser has read the whole body by this point, so the error check below works on
		// parsed fields alone.
		is.close();
		
		if (! analysis.succeeded()) {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
		
		return analysis.file;
	}


}
