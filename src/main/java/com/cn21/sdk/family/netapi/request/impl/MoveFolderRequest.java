/*
 * Sends a GET to the moveFolder action and returns the Folder parsed from the reply. The
 * constructor sends familyId and the source folder id, plus a destination name and parent id only
 * when supplied. send adds session headers and checks for cancellation and an empty body.
 * FolderAnalysis then chooses between returning _folder and throwing the server's error.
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

public final class MoveFolderRequest extends RestfulRequest<Folder> {
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + "family/file/moveFolder.action";
	private static final String ACTION_NAME = "family/file/moveFolder.action";
	
	public MoveFolderRequest(long familyId, long srcFolderId, String destFolderName, Long destParentId) {
		super("GET");
        setRequestParam("familyId", String.valueOf(familyId));
        // The source id goes out under the name folderId, not srcFolderId.
        setRequestParam("folderId", String.valueOf(srcFolderId));
        // A null or empty name is left out, as is a null destParentId, so a caller can set either
        // one alone.
        if(!TextUtils.isEmpty(destFolderName)) {
        	setRequestParam("destFolderName", destFolderName);
        }
        if(destParentId != null) {
        	setRequestParam("destParentId", String.valueOf(destParentId));
        }
	}

	@Override
	public Folder send(Session session) throws FamilyResponseException,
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
		FolderAnalysis analysis = new FolderAnalysis();
		Analysis.parser(analysis, inputStream);
		inputStream.close();
		if (analysis.succeeded()) {
			// The result field here is _folder, while MoveFileRequest reads FileAnalysis.file.
			return analysis._folder;
		} else {
			throw new FamilyResponseException(analysis._error._code,
					analysis._error._message);
		}
	}
}
