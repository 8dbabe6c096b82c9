/*
 * Fetches external-storage information from a gateway by POSTing to a host given by the caller.
 * The command, the optional disk path and the family id travel as headers, not as request
 * parameters. The constructor sets every header, so send only posts, checks cancellation and
 * decodes the reply in two Gson passes: first into a GatewayMessage, then its content string into
 * GatewayExternalStorage.
 */
package com.cn21.sdk.family.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.GatewayErrorAnalysis;
import com.cn21.sdk.family.netapi.bean.GatewayExternalStorage;
import com.cn21.sdk.family.netapi.bean.GatewayMessage;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GetExternalStorageRequest extends RestfulRequest<GatewayExternalStorage>{

    private String mRequestUrl;
    
    /**
     * The disk path is URL-encoded as UTF-8 and left out when null or empty; the declared
     * IOException comes from that encoding call.
     */
    public GetExternalStorageRequest(String portalGwHost,int command,String diskpath,long familyId) throws IOException{
        super("POST");
        mRequestUrl = portalGwHost;
        setHeader("command", String.valueOf(command));
        if(!TextUtils.isEmpty(diskpath)){
            setHeader("diskpath", URLEncoder.encode(diskpath, "utf-8"));
        }
        setHeader("familyId", String.valueOf(familyId));
        addGatewayHeaders(command);
    }

    @Override
    public GatewayExternalStorage send(Session session)
            throws FamilyResponseException, ClientProtocolException,
            IOException, CancellationException, IllegalArgumentException {
        // An empty host is caught here rather than in the constructor, so it appears as
        // FamilyResponseException at send time.
        if(TextUtils.isEmpty(mRequestUrl)){
            throw new FamilyResponseException("request uri is null");
        }
        InputStream result = send(mRequestUrl);
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (null == result) {
            throw new FamilyResponseException("No response content!");
        }
        
        Gson gson=new Gson();
        GatewayMessage storageInfoData=gson.fromJson(inputStream2String(result), GatewayMessage.class);
        if (storageInfoData == null) {
            throw new FamilyResponseException("No response content!");
        }
        // A non-empty message means the gateway result failed; it becomes both the code and the
        // message of the exception.
        String errorMsg = GatewayErrorAnalysis.getErrorMesage(storageInfoData.result);
        if(!TextUtils.isEmpty(errorMsg)){
            throw new FamilyResponseException(errorMsg, errorMsg);
        }
        return gson.fromJson(storageInfoData.content, GatewayExternalStorage.class);
    }
}
