/*
 * Creates an upload-file record through a GET to the family file action and returns the parsed
 * UploadFile. The short constructor passes null for every optional argument to the full one. The
 * full one sets the file's family, optional parent, name, size, MD5 and optional resume policy as
 * parameters. It sets the network and request id as headers, then applies the caller's extra
 * headers and parameters. send adds session headers and sends. It checks cancellation and a
 * missing body, parses with UploadFileAnalysis, and returns its upload file or throws with the
 * server's error.
 */
package com.cn21.sdk.family.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.UploadFileAnalysis;
import com.cn21.sdk.family.netapi.bean.UploadFile;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class CreateUploadFileRequest extends RestfulRequest<UploadFile> {

    /**
     * 操作ID
     */
    private static final String ACTION_NAME = "family/file/createFamilyFile.action";

    private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

    public CreateUploadFileRequest(long familyId, Long parentId, String fileName, long fileSize, String fileMd5) {
        // With nulls for the rest, only familyId, fileName, fileSize, fileMd5 and a non-null
        // parentId are set, and no headers are added here.
        this(familyId, parentId, fileName, fileSize, fileMd5, null, null, null, null, null);
    }

    public CreateUploadFileRequest(long familyId, Long parentId, String fileName, long fileSize,
            String fileMd5, Long resumePolicy, String network, String contentId,
            Map<String, String> headers, Map<String, String> extraRequestParams) {
        // Unlike the sliced upload request, this one is sent as a GET rather than a POST.
        super("GET");

        setRequestParam("familyId", String.valueOf(familyId));
        if (parentId != null) {
            setRequestParam("parentId", String.valueOf(parentId));
        }
        setRequestParam("fileName", fileName);
        setRequestParam("fileSize", String.valueOf(fileSize));
        // A null MD5 becomes the text "null" through String.valueOf instead of being skipped.
        setRequestParam("fileMd5", String.valueOf(fileMd5));
        // A null resumePolicy leaves the parameter out; any number, 0 included, is sent as its
        // decimal text.
        if (resumePolicy != null) {
            setRequestParam("resumePolicy", String.valueOf(resumePolicy));
        }
        
        // 添加额外的headers
        if(network != null) {
            // The network header needs only a non-null value, while the request id needs a
            // non-empty one.
            setHeader("X-Network", network);
        }
        if(!TextUtils.isEmpty(contentId)) {
            setHeader("X-Request-ID", contentId);
        }
        // Caller headers come after the built-in ones, so a key such as X-Network is set again,
        // with the outcome left to setHeader.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                setHeader(entry.getKey(), entry.getValue());
            }
        }
        
        // 添加额外的param
        if(extraRequestParams != null) {
            // Extra parameters run last and can reuse a built-in name such as fileName.
            for (Map.Entry<String, String> entry : extraRequestParams.entrySet()) {
                setRequestParam(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public UploadFile send(Session session) throws FamilyResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);
        // send http
        InputStream resultStream = send(REQUEST_URI);

        // Cancellation takes precedence over a received body.
        if (mbCancelled) {
            throw new CancellationException();
        } else if (resultStream == null) {
            throw new FamilyResponseException("No response content!");
        }

        UploadFileAnalysis analysis = new UploadFileAnalysis();
        Analysis.parser(analysis, resultStream);
        resultStream.close();

        if (!analysis.succeeded()) {
            throw new FamilyResponseException(analysis._error._code, analysis._error._message);
        }
        return analysis._uploadFile;
    }
}
