/*
 * Renames a file in a family's storage on the platform with a GET that carries session headers and
 * passes the family id, the file id and the new name. send parses the reply with FileAnalysis and
 * returns the resulting File. Otherwise it throws a FamilyResponseException carrying the server's
 * error code and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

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

public final class RenameFileRequest extends RestfulRequest<File>{
	
	private static final String ACTION_NAME = "family/file/renameFile.action";
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	public RenameFileRequest(long familyId, long fileId, String destFileName) {
		super("GET");
		setRequestParam("familyId", String.valueOf(familyId));
		setRequestParam("fileId", String.valueOf(fileId));
		// destFileName is passed as given; this class does not check it for null or empty.
		setRequestParam("destFileName", destFileName);
	}
	
	@Override
	public File send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);

		// Cancellation is checked after the call returns, so a cancelled request throws even when
		// a reply arrived.
		if (mbCancelled) throw new CancellationException();
		
		if (in == null) {
			throw new FamilyResponseException("No response content!");
		}
		
		FileAnalysis analysis = new FileAnalysis();
		Analysis.parser(analysis, in);
		in.close();
        
        if (!analysis.succeeded()) {
            throw new FamilyResponseException(analysis._error._code, analysis._error._message);
        } else {
        	return analysis.file;
        }
	}
}
