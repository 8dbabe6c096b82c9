/*
 * Removes a file from a family's favourites. The constructor sets familyId and fileId as GET
 * parameters, both converted with String.valueOf. send adds session headers for the action path,
 * issues the request and checks cancellation. When a body arrives, it parses it with ErrorAnalysis
 * and throws FamilyResponseException if the server reports failure.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.ErrorAnalysis;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class CancelFamilyFavoriteFileRequest extends RestfulRequest<Void> {
    private final static String ACTION_NAME = "family/file/cancelFamilyFavoriteFile.action";
    private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

    /**
     * 取消家庭文件收藏
     * @param fileId	文件ID
     * @param familyId	家庭号ID
     */
    public CancelFamilyFavoriteFileRequest(long familyId, long fileId) {
        // 请求GET参数
        super("GET");
        // The first argument is the family number and the second the file id, e.g. (12, 345) sends
        // familyId "12" and fileId "345".
        setRequestParam("familyId", String.valueOf(familyId));
        setRequestParam("fileId", String.valueOf(fileId));
    }

    @Override
    public Void send(Session session) throws FamilyResponseException,
            ClientProtocolException, IOException, CancellationException,
            IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);

        // 上送请求地址
        InputStream is = send(REQUEST_URI);
        if (mbCancelled) {
            throw new CancellationException();
        }

        // A null stream is accepted as success without parsing.
        if(is != null) {
            ErrorAnalysis analysis = new ErrorAnalysis();
            Analysis.parser(analysis, is);
            is.close();

            if(!analysis.succeeded())
                throw new FamilyResponseException(analysis._error._code, analysis._error._message);
        }

        return null;
    }
}
