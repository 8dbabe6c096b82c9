/*
 * Builds a GET to the platform's getFolderInfo action and turns the reply into a Folder. The three
 * constructors name the folder in different ways: by numeric id, by path, or by id plus a pathList
 * flag. Each stores its values as request parameters on the inherited RestfulRequest. send then
 * adds session headers for the action, calls REQUEST_URI, and hands the body to a FolderAnalysis,
 * returning its folder or throwing its error code and message.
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

public final class GetFolderInfoRequest extends RestfulRequest<Folder>
{
	private final static String ACTION_NAME = "family/file/getFolderInfo.action";
	/**
	 * Built once when the class loads, so every instance uses the host FamilyConfig reported at
	 * that moment.
	 */
	private final static String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	
	public GetFolderInfoRequest(long familyId, long folderId)
	{
		super("GET");
        
		setRequestParam("familyId", String.valueOf(familyId));
		setRequestParam("folderId", String.valueOf(folderId));
	}
	
	public GetFolderInfoRequest(long familyId, String folderPath)
	{
		super("GET");
        
		setRequestParam("familyId", String.valueOf(familyId));
		// A null path leaves familyId as the only parameter.
		if(folderPath != null)
		{
			setRequestParam("folderPath", folderPath);
		}
	}

	public GetFolderInfoRequest(long familyId, long folderId, int haveChildCount)
	{
		super("GET");
        
		setRequestParam("familyId", String.valueOf(familyId));
		setRequestParam("folderId", String.valueOf(folderId));
		// Adds pathList with the fixed value 1 on top of the id parameters.
		setRequestParam("pathList", "1");
	}

	@Override
	public Folder send(Session session) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException
	{
    	addSessionHeaders(session, ACTION_NAME);

		InputStream in = send(REQUEST_URI);
        
		// Checked before the null test, so a cancelled call reports CancellationException even
		// when a body came back.
		if (mbCancelled)
			throw new CancellationException();

		if (in == null)
			throw new FamilyResponseException("No response content!");

		FolderAnalysis analysis = new FolderAnalysis();
		Analysis.parser(analysis, in);
		in.close();

		if (!analysis.succeeded())
		{
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
		
		return analysis._folder;
	}

}
