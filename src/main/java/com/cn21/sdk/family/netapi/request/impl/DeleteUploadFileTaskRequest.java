/*
 * Asks a gateway at a caller-supplied URL to delete one upload task, named by its upload file id,
 * and returns nothing on success. The constructor puts the command, the URL-encoded id and the
 * family id into headers. send() posts to the URL and checks for cancellation. It then decodes the
 * JSON reply into a GatewayMessage and raises FamilyResponseException when the gateway reports
 * error text.
 */
package com.cn21.sdk.family.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.GatewayErrorAnalysis;
import com.cn21.sdk.family.netapi.bean.GatewayMessage;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class DeleteUploadFileTaskRequest extends RestfulRequest<Void> {
	
    /**
     * Gateway URL from the caller; send() refuses a null or empty value before any request is
     * made.
     */
    private String mRequestUrl;
   

	public DeleteUploadFileTaskRequest(String requestUrl, int command, String up_load_fileId, long familyId) throws IOException {
		super("POST");
        this.mRequestUrl = requestUrl;
        setHeader("command", String.valueOf(command));
        // The id header is skipped when the id is null or empty; otherwise it is percent-encoded
        // as UTF-8, which can throw the declared IOException.
        if (!TextUtils.isEmpty(up_load_fileId)) {
            setHeader("up_load_fileid", URLEncoder.encode(up_load_fileId, "utf-8"));
        }
		setHeader("familyId", String.valueOf(familyId));
        // Gateway headers are added last, from the same command value.
        addGatewayHeaders(command);
	}

	@Override
	public Void send(Session session) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        if (TextUtils.isEmpty(mRequestUrl)) {
        	throw new FamilyResponseException("request uri is null");
        }
        InputStream input = super.send(mRequestUrl);
        // A cancel seen after the send raises CancellationException and skips parsing.
        if(mbCancelled){
        	throw new CancellationException();
        }
        String gateserverErrMsg = null;
        if(input != null){
        	Gson gson = new Gson();
        	String messageStr = inputStream2String(input);
        	GatewayMessage message = gson.fromJson(messageStr, GatewayMessage.class);
        	// An empty body makes Gson return null, which is reported as missing content.
        	if (message == null) {
        		throw new FamilyResponseException("No response content!");
        	}
            //获取网关的错误信息
            gateserverErrMsg = GatewayErrorAnalysis.getErrorMesage(message.result);
        }else{
        	throw new FamilyResponseException("No response content!");
        }
        
        // The gateway text is passed as both code and message, so callers see the same string in
        // each.
        if (!TextUtils.isEmpty(gateserverErrMsg)) {
        	throw new FamilyResponseException(gateserverErrMsg, gateserverErrMsg);
        }
		return null;
	}

}
