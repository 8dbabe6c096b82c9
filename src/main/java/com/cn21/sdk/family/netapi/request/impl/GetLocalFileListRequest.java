/*
 * Lists files through a gateway at a URL the caller supplies, sending every argument as an HTTP
 * header rather than a request parameter. The constructor sets the command, path, index range and
 * family id headers, then adds gateway headers for the same command. send posts to that URL and
 * reads the body as JSON into a GatewayMessage. It maps the message's result code to an error text
 * and, when that text is empty, parses the message's content string a second time as a
 * LocalFileList; no session headers are added.
 */
package com.cn21.sdk.family.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.GatewayErrorAnalysis;
import com.cn21.sdk.family.netapi.bean.GatewayMessage;
import com.cn21.sdk.family.netapi.bean.LocalFileList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GetLocalFileListRequest extends RestfulRequest<LocalFileList> {
    private String mRequestUrl;

    /**
     * Declares IOException because URLEncoder.encode with a charset name can throw
     * UnsupportedEncodingException.
     */
    public GetLocalFileListRequest(String requestUrl, int cmd, String remotepath, Integer startindex, Integer endindex, long familyId) throws IOException {
        super("POST");
        this.mRequestUrl = requestUrl;
        setHeader("command", String.valueOf(cmd));
        if (!TextUtils.isEmpty(remotepath)) {
            // The path is URL-encoded as UTF-8 before it goes into a header, so "/a b" becomes
            // "%2Fa+b". A null or empty path sends no filefullpath header at all.
            remotepath = URLEncoder.encode(remotepath, "utf-8");
            setHeader("filefullpath", remotepath);
        }
        if (startindex != null) {
            setHeader("startindex", String.valueOf(startindex));
        }
        if (endindex != null) {
            setHeader("endindex", String.valueOf(endindex));
        }
        setHeader("familyId", String.valueOf(familyId));
        addGatewayHeaders(cmd);
    }

    @Override
    public LocalFileList send(Session session) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        // A null or empty URL fails before any network call.
        if (TextUtils.isEmpty(this.mRequestUrl)) {
            throw new FamilyResponseException("request uri is null");
        }
        InputStream in = send(this.mRequestUrl);
        if (this.mbCancelled) {
            throw new CancellationException();
        }
        if (in != null) {
            Gson gson = new Gson();
            GatewayMessage gatewayMessage = gson.fromJson(inputStream2String(in), GatewayMessage.class);
            // Gson yields null for an empty body, so this catches a reply that carried no JSON.
            if (gatewayMessage == null) {
                throw new FamilyResponseException("No response content!");
            }
            String errorMsg = GatewayErrorAnalysis.getErrorMesage(gatewayMessage.result);
            // An empty error text is the success signal; the content field holds the list as a
            // nested JSON string.
            if (TextUtils.isEmpty(errorMsg)) {
                return gson.fromJson(gatewayMessage.content, LocalFileList.class);
            }
            // The error text fills both arguments of the exception.
            throw new FamilyResponseException(errorMsg, errorMsg);
        }
        throw new FamilyResponseException("No response content!");
    }
}
