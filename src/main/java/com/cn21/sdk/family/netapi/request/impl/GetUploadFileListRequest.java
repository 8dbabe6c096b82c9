/*
 * Posts a command to a gateway URL supplied by the caller and decodes the reply into a
 * GatewayUploadFileList. The constructor stores the URL and sets the command id and family id as
 * headers, along with the gateway headers for that command. send checks the URL, sends, and
 * decodes the body with Gson in two steps. First the body becomes a GatewayMessage envelope, whose
 * result is mapped to an error message. Then the envelope's content string is decoded into the
 * list.
 */
package com.cn21.sdk.family.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.GatewayErrorAnalysis;
import com.cn21.sdk.family.netapi.bean.GatewayMessage;
import com.cn21.sdk.family.netapi.bean.GatewayUploadFileList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GetUploadFileListRequest extends
        RestfulRequest<GatewayUploadFileList> {

    /**
     * The URL is supplied per instance rather than built from a fixed platform path, so send must
     * reject an empty value before sending.
     */
    private String mRequestUrl;

    public GetUploadFileListRequest(String requestUrl, int cmdId,
            long familyId) {
        super("POST");
        this.mRequestUrl = requestUrl;
        setHeader("command", String.valueOf(cmdId));
        setHeader("familyId", String.valueOf(familyId));
        addGatewayHeaders(cmdId);
    }

    @Override
    public GatewayUploadFileList send(Session session) throws FamilyResponseException,
            ClientProtocolException, IOException, CancellationException,
            IllegalArgumentException {
        // TextUtils.isEmpty treats both null and "" as empty, so either one fails here before any
        // network call is made.
        if (TextUtils.isEmpty(mRequestUrl)) {
            throw new FamilyResponseException("request uri is null");
        }

        InputStream in = send(mRequestUrl);
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (in == null) {
            throw new FamilyResponseException("No response content!");
        }
        Gson gson = new Gson();

        GatewayMessage gatewayMessage = gson.fromJson(
                inputStream2String(in), GatewayMessage.class);
        if (gatewayMessage == null) {
            throw new FamilyResponseException("No response content!");
        }

        // A non-empty message from the result means the gateway reported an error. That message is
        // thrown as both the code and the text of the exception.
        String errMesage = GatewayErrorAnalysis.getErrorMesage(gatewayMessage.result);
        //gatewayMessage转成对应XXXXList
        if (!TextUtils.isEmpty(errMesage)) {
            throw new FamilyResponseException(errMesage, errMesage);
        }
        return gson.fromJson(gatewayMessage.content, GatewayUploadFileList.class);
    }
}
