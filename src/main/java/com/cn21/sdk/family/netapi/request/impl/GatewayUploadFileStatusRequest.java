/*
 * Asks a gateway at a caller-supplied URL for the upload status of one file, and returns it as a
 * GatewayUploadFileStatus. The constructor puts the command, an optional URL-encoded directory,
 * file name and full path, the md5 and the family id into headers. send() posts and checks for
 * cancellation. It then decodes the JSON envelope and fails on any gateway error text. Last, it
 * decodes the envelope's content field a second time into the status object.
 */
package com.cn21.sdk.family.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.GatewayErrorAnalysis;
import com.cn21.sdk.family.netapi.bean.GatewayMessage;
import com.cn21.sdk.family.netapi.bean.GatewayUploadFileStatus;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GatewayUploadFileStatusRequest extends RestfulRequest<GatewayUploadFileStatus> {
	
    /**
     * Gateway URL from the caller; send() rejects it when null or empty, before sending.
     */
    private String mRequestUrl;

	public GatewayUploadFileStatusRequest(String requestUrl, int command, String dirPath, String fileName, String fileFullPath, String md5, long familyId) throws IOException {
		super("POST");
        this.mRequestUrl = requestUrl;
        setHeader("command", String.valueOf(command));
        // Each of the three path headers is skipped when null or empty; otherwise it is
        // percent-encoded as UTF-8, e.g. "my dir" becomes "my+dir".
        if (!TextUtils.isEmpty(dirPath)) {
            setHeader("dirpath", URLEncoder.encode(dirPath, "utf-8"));
        }
        if (!TextUtils.isEmpty(fileName)) {
            setHeader("filename", URLEncoder.encode(fileName, "utf-8"));
        }
        if (!TextUtils.isEmpty(fileFullPath)) {
            setHeader("filefullpath", URLEncoder.encode(fileFullPath, "utf-8"));
        }
        // Unlike the path headers, md5 is set with no emptiness check and no encoding.
        setHeader("md5", md5);
		setHeader("familyId", String.valueOf(familyId));
        // Gateway headers are added last, using the same command value.
        addGatewayHeaders(command);
	}

	@Override
	public GatewayUploadFileStatus send(Session session) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        if (TextUtils.isEmpty(mRequestUrl)) {
        	throw new FamilyResponseException("request uri is null");
        }
        InputStream input = super.send(mRequestUrl);
        if(mbCancelled){
        	throw new CancellationException();
        }
        if (input == null) {
        	throw new FamilyResponseException("No response content!");
        }
        Gson gson = new Gson();
        String messageStr = inputStream2String(input);
        GatewayMessage message = gson.fromJson(messageStr, GatewayMessage.class);
        // An empty body makes Gson return null, which is reported as missing content.
        if (message == null) {
        	throw new FamilyResponseException("No response content!");
        }
        //获取网关的错误信息
        String gateserverErrMsg = GatewayErrorAnalysis.getErrorMesage(message.result);
        // Any non-empty gateway text fails the call before the content is decoded, and is used as
        // both code and message.
        if (!TextUtils.isEmpty(gateserverErrMsg)) {
        	throw new FamilyResponseException(gateserverErrMsg, gateserverErrMsg);
        }
        //网关返回的数据
        GatewayUploadFileStatus gatewayUploadFileStatus = gson.fromJson(message.content, GatewayUploadFileStatus.class);
        
		// A null content field gives a null result, so callers must allow for null even on
		// success.
		return gatewayUploadFileStatus;
	}

}
