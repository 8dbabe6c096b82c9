/*
 * Cancels a background batch task of a family and reports whether the server accepted it. Unlike
 * the family/ actions, this one is addressed through FamilyConfig.platformServerHostNew and uses
 * POST. send adds session headers for the action path, sends, checks cancellation and requires a
 * body. It parses the body with MergeConflictTaskAnalysis and maps its numeric result to a
 * Boolean.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.MergeConflictTaskAnalysis;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 取消后台任务
 */
public class CancelBatchTaskRequest extends RestfulRequest<Boolean> {
    private final static String ACTION_NAME = "batch/cancelBatchTask.action";
    private static final String REQUEST_URI = FamilyConfig.platformServerHostNew() + ACTION_NAME;

    /**
     * 取消后台任务
     * @param familyId	家庭号
     * @param taskId	任务ID
     */
    public CancelBatchTaskRequest(long familyId, String taskId) {
        super("POST");
        setRequestParam("familyId", String.valueOf(familyId));
        setRequestParam("taskId", taskId);
    }

    @Override
    public Boolean send(Session session) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);
        // 上送请求地址
        InputStream is = send(REQUEST_URI);
        if (mbCancelled) {
            throw new CancellationException();
        }

        if (is == null)
            throw new FamilyResponseException("No response content!");

        MergeConflictTaskAnalysis analysis = new MergeConflictTaskAnalysis();
        Analysis.parser(analysis, is);
        is.close();

        if (!analysis.succeeded())
            throw new FamilyResponseException(analysis._error._code, analysis._error._message);

        // A result of 0 maps to true and any other value to false, e.g. 0 gives true and 3 gives
        // false. A parsed error never reaches this line because it throws first.
        return analysis.result == 0 ? true : false;
    }
}
