/*
 * Asks a gateway at a caller-supplied URL to delete one file, and returns nothing on success. The
 * constructor puts the command, the URL-encoded full path and the family id into headers rather
 * than request parameters. send() posts to the URL and checks for cancellation. It then decodes
 * the JSON reply into a GatewayMessage and turns any non-empty gateway error text into a
 * FamilyResponseException.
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

public class DeleteGatewayFileRequest extends RestfulRequest<Void> {
	
    /**
     * Full gateway URL from the caller, with no fixed action path; send() rejects a null or empty
     * value before anything is sent.
     */
    private String mRequestUrl;

	public DeleteGatewayFileRequest(String requestUrl, int command, String fileFullPath, long familyId) throws IOException {
		super("POST");
        this.mRequestUrl = requestUrl;
        setHeader("command", String.valueOf(command));
        // A null or empty path leaves the header out; otherwise it is percent-encoded, e.g. "/a
        // b.txt" becomes "%2Fa+b.txt". This UTF-8 encode call is why the constructor declares
        // IOException.
        if (!TextUtils.isEmpty(fileFullPath)) {
            setHeader("filefullpath", URLEncoder.encode(fileFullPath, "utf-8"));
        }
		setHeader("familyId", String.valueOf(familyId));
        // Called after the request headers are set, with the same command value.
        addGatewayHeaders(command);
	}

	@Override
	public Void send(Session session) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        if (TextUtils.isEmpty(mRequestUrl)) {
        	throw new FamilyResponseException("request uri is null");
        }
        InputStream input = super.send(mRequestUrl);
        // Checked once the send returns, so a cancel raises CancellationException before the body
        // is read.
        if(mbCancelled){
        	throw new CancellationException();
        }
        String gateserverErrMsg = null;
        if(input != null){
        	Gson gson = new Gson();
        	String messageStr = inputStream2String(input);
        	GatewayMessage message = gson.fromJson(messageStr, GatewayMessage.class);
        	// Gson yields null for an empty body, so an empty reply is reported the same way as no
        	// stream at all.
        	if (message == null) {
        		throw new FamilyResponseException("No response content!");
        	}
            //获取网关的错误信息
            gateserverErrMsg = GatewayErrorAnalysis.getErrorMesage(message.result);
        }else{
        	throw new FamilyResponseException("No response content!");
        }
        
        // Null or empty text from GatewayErrorAnalysis means success; any text becomes both the
        // code and the message of the exception.
        if (!TextUtils.isEmpty(gateserverErrMsg)) {
        	throw new FamilyResponseException(gateserverErrMsg, gateserverErrMsg);
        }
		return null;
	}

}
