/*
 * Builds and sends a GET request for a QR-code UUID, signed with an app key and secret instead of
 * a user session. The constructor keeps the key pair and turns the client-description arguments
 * into request parameters. send then adds the app headers, issues the call, checks for
 * cancellation and an empty body, and parses the stream with QrCodeAnalysis into a QrCode. A
 * failed parse is thrown as a FamilyResponseException carrying the server's code and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.QrCodeAnalysis;
import com.cn21.sdk.family.netapi.bean.QrCode;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 获取二维码UUID
 *
 */
public class GetQrCodeUUIDRequest extends RestfulRequest<QrCode> {
    /**
     * The key pair is kept from construction until send, where addAppHeaders uses it together with
     * the action name.
     */
    private String mAppKey ;
    private String mAppSecret ;

    /**
     * The action path both forms the URI and is passed to the header call, so the two stay in
     * step.
     */
    private static final String ACTION_NAME = "family/manage/getQrCodeUUID.action";
    /**
     * This is computed once when the class loads, so every instance uses the host that was
     * configured at that moment.
     */
    private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

    public GetQrCodeUUIDRequest(String appKey, String appSecret,
                                String clientType , String version , String clientSn , String model ,
                                String osFamily , String osVersion , String networkAccessMode,
                                String telecomsOperator , String idfa ,String mac , String channelld) {
        super("GET");
        mAppKey = appKey ;
        mAppSecret = appSecret ;

        // clientType and version are always set, even when null. Every argument after them is
        // optional and is left out of the request when it is null.
        setRequestParam("clientType",clientType);
        setRequestParam("version",version);
        if(clientSn != null){
            setRequestParam("clientSn",clientSn);
        }
        if(model != null){
            setRequestParam("model",model);
        }
        if(osFamily != null){
            setRequestParam("osFamily",osFamily);
        }
        if(osVersion != null){
            setRequestParam("osVersion",osVersion);
        }
        if(networkAccessMode != null){
            setRequestParam("networkAccessMode",networkAccessMode);
        }
        if(telecomsOperator != null){
            setRequestParam("telecomsOperator",telecomsOperator);
        }
        if(idfa != null){
            setRequestParam("idfa",idfa);
        }
        if(mac != null){
            setRequestParam("mac",mac);
        }
        if(channelld != null){
            setRequestParam("channelld",channelld);
        }
    }

    @Override
    public QrCode send(Session session) throws FamilyResponseException,
            ClientProtocolException, IOException, CancellationException,
            IllegalArgumentException {

        addAppHeaders(mAppKey , mAppSecret, ACTION_NAME);

        InputStream in = send(REQUEST_URI);
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (in == null) {
            throw new FamilyResponseException("No response content!");
        }

        //解析
        QrCodeAnalysis qrCodeAnalysis = new QrCodeAnalysis();
        Analysis.parser(qrCodeAnalysis, in);
        in.close();
        if (!qrCodeAnalysis.succeeded()) {
            throw new FamilyResponseException(qrCodeAnalysis._error._code, qrCodeAnalysis._error._message);
        }
        //返回解析结果
        return qrCodeAnalysis.qrCode;
    }

}
