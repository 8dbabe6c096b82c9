/*
 * Registers a sliced upload with a POST to the multitask action. The constructor puts the file's
 * details into parameters: family, optional parent, name, size and MD5, plus the operation type,
 * the optional slice count and the slice size. It puts the network and a request id into headers.
 * Two caller maps add further headers and parameters last. send adds session headers and posts. It
 * checks cancellation and a missing body, parses with SliceUploadFileAnalysis, and returns the
 * parsed upload file or throws with the server's error.
 */
package com.cn21.sdk.family.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.SliceUploadFileAnalysis;
import com.cn21.sdk.family.netapi.bean.SliceUploadFile;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class CreateSliceUploadFileRequest extends RestfulRequest<SliceUploadFile> {

    /**
     * 操作ID
     */
    private static final String ACTION_NAME = "family/multitask/createSliceUploadFile.action";

    private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

    public CreateSliceUploadFileRequest(long familyId, Long parentId, String fileName,
            long fileSize, String fileMd5, long operType, Long totalSlice, long sliceSize, 
            String network, String contentId, Map<String, String> headers,
            Map<String, String> extraRequestParams) {
        super("POST");

        setRequestParam("familyId", String.valueOf(familyId));
        // parentId and totalSlice are boxed so that null means "not sent"; a value of 0 is still
        // sent, as "0".
        if (parentId != null) {
            setRequestParam("parentId", String.valueOf(parentId));
        }
        setRequestParam("fileName", fileName);
        setRequestParam("fileSize", String.valueOf(fileSize));
        // String.valueOf turns a null MD5 into the text "null" rather than leaving the parameter
        // out.
        setRequestParam("fileMd5", String.valueOf(fileMd5));
        setRequestParam("opertype", String.valueOf(operType));
        if (totalSlice != null) {
            setRequestParam("totalSlice", String.valueOf(totalSlice));
        }
        setRequestParam("sliceSize", String.valueOf(sliceSize));
        
        // 添加额外的headers
        if(network != null) {
            // A non-null network is sent even when empty, whereas the request id below needs a
            // non-empty value.
            setHeader("X-Network", network);
        }
        if(!TextUtils.isEmpty(contentId)) {
            setHeader("X-Request-ID", contentId);
        }
        // Caller headers are applied after the built-in ones, so an entry keyed X-Network or
        // X-Request-ID is set a second time here; which value survives depends on setHeader.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                setHeader(entry.getKey(), entry.getValue());
            }
        }
        
        // 添加额外的param
        if(extraRequestParams != null) {
            // Extra parameters are also applied last and may reuse a built-in name such as
            // fileSize, with the same dependence on setRequestParam.
            for (Map.Entry<String, String> entry : extraRequestParams.entrySet()) {
                setRequestParam(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public SliceUploadFile send(Session session) throws FamilyResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);
        // send http
        InputStream resultStream = send(REQUEST_URI);

        // A cancel is reported before the body is looked at, even if a body arrived.
        if (mbCancelled) {
            throw new CancellationException();
        } else if (resultStream == null) {
            throw new FamilyResponseException("No response content!");
        }

        SliceUploadFileAnalysis analysis = new SliceUploadFileAnalysis();
        Analysis.parser(analysis, resultStream);
        resultStream.close();

        if (!analysis.succeeded()) {
            throw new FamilyResponseException(analysis._error._code, analysis._error._message);
        }
        return analysis._uploadFile;
    }
}
