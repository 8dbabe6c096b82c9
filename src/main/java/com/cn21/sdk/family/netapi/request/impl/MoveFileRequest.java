/*
 * Sends a GET to the moveFile action and returns the File the server reports. The constructor
 * always sends familyId and fileId and adds a destination name and parent id only when given. send
 * adds session headers and rejects a cancelled call or an empty reply. It parses with FileAnalysis
 * and returns the file or throws the error.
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

public final class MoveFileRequest extends RestfulRequest<File> {
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + "family/file/moveFile.action";
	private static final String ACTION_NAME = "family/file/moveFile.action";
	
	public MoveFileRequest(long familyId, long fileId, String destFileName, Long destParentId) {
		super("GET");
        setRequestParam("familyId", String.valueOf(familyId));
        setRequestParam("fileId", String.valueOf(fileId));
        // TextUtils.isEmpty treats null and "" alike, so either one skips the destFileName
        // parameter.
        if(!TextUtils.isEmpty(destFileName)) {
        	setRequestParam("destFileName", destFileName);
        }
        // destParentId is a boxed Long so null can mean leave it out; with both optional values
        // absent, only the two ids are sent.
        if(destParentId != null) {
        	setRequestParam("destParentId", String.valueOf(destParentId));
        }
	}

	@Override
	public File send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream inputStream = send(REQUEST_URI);
		// check cancel
		if(mbCancelled) {
			throw new CancellationException();
		}
		if (inputStream == null) {
			throw new FamilyResponseException("No response content!");
		}
		// parser json
		FileAnalysis analysis = new FileAnalysis();
		Analysis.parser(analysis, inputStream);
		inputStream.close();
		// A failed reply is turned into FamilyResponseException from the parsed _error code and
		// message.
		if (analysis.succeeded()) {
			return analysis.file;
		} else {
			throw new FamilyResponseException(analysis._error._code,
					analysis._error._message);
		}
	}
}
