/*
 * Renames a folder in a family's storage on the platform through a GET that carries session
 * headers. It returns the Folder parsed by FolderAnalysis, or throws a FamilyResponseException
 * with the server's error code and message when parsing reports failure. The target URL is built
 * once, from FamilyConfig's host and the action name, when the class loads.
 */
package com.cn21.sdk.family.netapi.request.impl;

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

public final class RenameFolderRequest extends RestfulRequest<Folder>{
	
	private static final String ACTION_NAME = "family/file/renameFolder.action";
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	public RenameFolderRequest(long familyId, long srcFolderId, String destFolderName) {
		super("GET");
		setRequestParam("familyId", String.valueOf(familyId));
		// The srcFolderId argument travels under the parameter name folderId.
		setRequestParam("folderId", String.valueOf(srcFolderId));
		// destFolderName is sent as given, with no null or empty check here.
		setRequestParam("destFolderName", destFolderName);
	}
	
	@Override
	public Folder send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {

		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
        
		if (mbCancelled) throw new CancellationException();
		
		if (in == null) {
			throw new FamilyResponseException("No response content!");
		}
		
		FolderAnalysis analysis = new FolderAnalysis();
		Analysis.parser(analysis, in);
		// The stream is closed before the result is inspected, so both outcomes release it.
		in.close();
        
        if (!analysis.succeeded()) {
            throw new FamilyResponseException(analysis._error._code, analysis._error._message);
        } else {
        	return analysis._folder;
        }
		
	}
}
