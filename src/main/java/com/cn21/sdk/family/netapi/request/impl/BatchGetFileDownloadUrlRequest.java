/*
 * Requests download URLs for several files of one family in a single call. The constructor adds
 * familyId and then one fileIdList parameter per id. send adds session headers for the action
 * path, sends to the fixed URI, checks cancellation and requires a body. It parses the body with
 * BatchFileDownloadUrlAnalysis and returns its _downloadUrlList, or throws the parsed error.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.BatchFileDownloadUrlAnalysis;
import com.cn21.sdk.family.netapi.bean.FileDownloadUrlList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 获取文件列表地址
 *
 */
public final class BatchGetFileDownloadUrlRequest extends RestfulRequest<FileDownloadUrlList> {
    private final static String ACTION_NAME = "family/file/batchGetFileDownloadUrl.action";
    private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

    /**
     * 获取文件地址
     * @param familyId		家庭号
     * @param fileIdList	文件ID列表
     */
    public BatchGetFileDownloadUrlRequest(long familyId, List<Long> fileIdList){
        // 请求GET参数
        super("GET");
        setRequestParam("familyId", String.valueOf(familyId));
        // A null list sends only familyId; otherwise ids are added in list order, so [5, 9] gives
        // two fileIdList values, "5" then "9". A null element would throw NullPointerException at
        // longValue.
        if(fileIdList != null) {
            for(int i = 0; i < fileIdList.size(); i++)
                setRequestParam("fileIdList", String.valueOf(fileIdList.get(i).longValue()));
        }
    }

    @Override
    public FileDownloadUrlList send(Session session) throws FamilyResponseException,
            ClientProtocolException, IOException, CancellationException,
            IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);

        // 上送请求地址
        InputStream is = send(REQUEST_URI);
        if (mbCancelled) {
            throw new CancellationException();
        }

        // Without a body there is no list to return, so the call fails instead of yielding null.
        if(is == null)
            throw new FamilyResponseException("No response content!");

        BatchFileDownloadUrlAnalysis analysis = new BatchFileDownloadUrlAnalysis();
        Analysis.parser(analysis, is);
        is.close();

        if(!analysis.succeeded())
            throw new FamilyResponseException(analysis._error._code, analysis._error._message);

        return analysis._downloadUrlList;
    }
}
