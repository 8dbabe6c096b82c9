/*
 * Fetches the slice-upload record for one upload in a family through a session-signed GET. The
 * constructor turns the two ids into string parameters. send adds session headers for the action,
 * sends the request, and rejects a cancelled request or a missing body. It then parses the stream
 * with SliceUploadFileAnalysis and returns its upload file, or throws with the server's error code
 * and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.SliceUploadFileAnalysis;
import com.cn21.sdk.family.netapi.bean.SliceUploadFile;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * @title 获取分片上传文件
 */
public final class GetSliceUploadFileRequest extends RestfulRequest<SliceUploadFile>{
	
	private static final String ACTION_NAME = "family/multitask/getSliceUploadFile.action";
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

	public GetSliceUploadFileRequest(long familyId, long uploadFileId) {
		super("GET");
        // Ids are sent in decimal form, so 42 becomes "42". Negative values are passed through
        // unchanged.
        setRequestParam("familyId", String.valueOf(familyId));
        setRequestParam("uploadFileId", String.valueOf(uploadFileId));
	}

	@Override
	public SliceUploadFile send(Session session)
			throws FamilyResponseException, ClientProtocolException,
            IOException, CancellationException, IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);

		InputStream in = send(REQUEST_URI);
        // This is checked before the null-body test, so a cancelled request reports cancellation
        // rather than missing content.
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (in == null) {
            throw new FamilyResponseException("No response content!");
        }

        SliceUploadFileAnalysis ua = new SliceUploadFileAnalysis();
        Analysis.parser(ua, in);
        in.close();
        if (!ua.succeeded()) {
            throw new FamilyResponseException(ua._error._code, ua._error._message);
        }
        return ua._uploadFile;
	}
	

}
