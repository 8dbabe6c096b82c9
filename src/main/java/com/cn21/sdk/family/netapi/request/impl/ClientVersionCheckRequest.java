/*
 * Checks the client's version with the platform server and returns the parsed version-check
 * result. The constructor records nine identifying fields as GET parameters. send adds session
 * headers for the action path, issues the request, checks cancellation and requires a body. It
 * parses the body with ClientVersionCheckAnalysis and returns its clientVersionCheck, or throws
 * FamilyResponseException with the parsed code and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.ClientVersionCheckAnalysis;
import com.cn21.sdk.family.netapi.bean.FamilyClientVersionCheck;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class ClientVersionCheckRequest extends RestfulRequest<FamilyClientVersionCheck> {
    private final static String ACTION_NAME = "family/common/clientVersionCheck.action";
    private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

    /**
     * 版本检测接口
     * @param loginName	        登录名
     * @param clientType	    客户端类型
     * @param clientSn	        客户端SN
     * @param model	            终端型号
     * @param clientParam	    验证参数
     * @param md5Flag	        md5标识
     * @param initiative	    主动或被动
     * @param version	        当前版本
     * @param clientInstallVersion	客户端安装版本
     */
    public ClientVersionCheckRequest(String loginName, String clientType, String clientSn, String model, String clientParam, Long md5Flag, Long initiative, String version, String clientInstallVersion) {
        // 请求GET参数
        super("GET");
        // The seven String fields are passed as given, so their values, including null, reach
        // setRequestParam unchanged.
        setRequestParam("loginName", loginName);
        setRequestParam("clientType", clientType);
        setRequestParam("clientSn", clientSn);
        setRequestParam("model", model);
        setRequestParam("clientParam", clientParam);
        // md5Flag and initiative are boxed Longs, so String.valueOf(Object) applies: a value of 1
        // is sent as "1", and a null one as the text "null" rather than being left out.
        setRequestParam("md5Flag", String.valueOf(md5Flag));
        setRequestParam("initiative", String.valueOf(initiative));
        setRequestParam("version", version);
        setRequestParam("clientInstallVersion", clientInstallVersion);
    }

    @Override
    public FamilyClientVersionCheck send(Session session) throws FamilyResponseException,
            ClientProtocolException, IOException, CancellationException,
            IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);

        // 上送请求地址
        InputStream is = send(REQUEST_URI);
        if (mbCancelled) {
            throw new CancellationException();
        }

        // Without a body there is nothing to parse into FamilyClientVersionCheck, so the call
        // fails rather than returning null.
        if(is == null)
            throw new FamilyResponseException("No response content!");

        ClientVersionCheckAnalysis analysis = new ClientVersionCheckAnalysis();
        Analysis.parser(analysis, is);
        is.close();

        if(!analysis.succeeded())
            throw new FamilyResponseException(analysis._error._code, analysis._error._message);

        return analysis.clientVersionCheck;
    }
}
