/*
 * Looks up the status of a file upload in a family, optionally under a given resume policy, and
 * returns it as an UploadFile. Both constructors end in the three-argument one. That constructor
 * sets the parameters and installs the resolver from
 * StatusCodeResolverHelper.createTransferResolver. send then adds session headers, issues the GET
 * and parses the reply with UploadFileAnalysis. It throws on cancellation, an empty body or a
 * server-reported error.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.UploadFileAnalysis;
import com.cn21.sdk.family.netapi.bean.UploadFile;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;
import com.cn21.sdk.family.netapi.request.StatusCodeResolverHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * @title 获取上传文件状态
 */
public final class GetUploadFileStatusRequest extends RestfulRequest<UploadFile>{
	
	private static final String ACTION_NAME = "family/file/getFamilyFileStatus.action";
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

	// 有无指定resumePolicy都予以支持
	public GetUploadFileStatusRequest(long familyId, long uploadFileId) {
		// Passing null here means no resumePolicy parameter is sent.
		this(familyId, uploadFileId, null);		
	}

	public GetUploadFileStatusRequest(long familyId, long uploadFileId,
			Long resumePolicy) {
		super("GET");
        setRequestParam("familyId", String.valueOf(familyId));
        setRequestParam("uploadFileId", String.valueOf(uploadFileId));
        // A boxed Long lets null mean the policy is absent. A value such as 1 is sent as "1".
        if (resumePolicy != null) {
        	setRequestParam("resumePolicy", String.valueOf(resumePolicy));
        }
        init();
	}

	/**
	 * This is called at the end of the constructor, so every instance gets the resolver before
	 * send, whichever constructor built it.
	 */
	private void init() {
		setStatusCodeResolver(StatusCodeResolverHelper.createTransferResolver());
		
	}

	@Override
	public UploadFile send(Session session)
			throws FamilyResponseException, ClientProtocolException,
            IOException, CancellationException, IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);

		InputStream in = send(REQUEST_URI);
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (in == null) {
            throw new FamilyResponseException("No response content!");
        }

        UploadFileAnalysis ua = new UploadFileAnalysis();
        Analysis.parser(ua, in);
        in.close();
        if (!ua.succeeded()) {
            throw new FamilyResponseException(ua._error._code, ua._error._message);
        }
        return ua._uploadFile;
	}
	

}
