/*
 * Uploads local files over HTTP in three ways: to a gateway with a POST that resumes from the size
 * the gateway already holds; to the family cloud by PUTting a byte range and then sending a
 * separate commit request; and through a deprecated single PUT of the whole file. Each upload
 * seeks a RandomAccessFile to its start offset and wraps it in InternalFileStream, which counts
 * the bytes read and calls onBytesRead so progress callbacks are throttled. Progress state lives
 * in instance fields shared by all these methods: mLastPublishBytes, mLastPublishTime,
 * uploadStartTime and transferDataSize. The inherited abort flag, mbAborted, is checked after each
 * transfer and turned into a CancellationException. Family uploads fill a TransferReportBean and
 * feed the optional performance listener, with transferStatus 1 on success, 2 on cancel and 3 on
 * error.
 */
package com.cn21.sdk.family.netapi.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.cn21.sdk.family.Constant;
import com.cn21.sdk.family.log.LogCollector;
import com.cn21.sdk.family.log.LogCollectors;
import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.FileAnalysis;
import com.cn21.sdk.family.netapi.analysis.GatewayErrorAnalysis;
import com.cn21.sdk.family.netapi.bean.GatewayMessage;
import com.cn21.sdk.family.netapi.bean.GatewayUploadFileStatus;
import com.cn21.sdk.family.netapi.bean.SliceRange;
import com.cn21.sdk.family.netapi.bean.SliceUploadFile;
import com.cn21.sdk.family.netapi.bean.UploadFile;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.param.BasicServiceParams;
import com.cn21.sdk.family.netapi.param.HttpContext;
import com.cn21.sdk.family.netapi.report.UxNetworkPerformanceListener;
import com.cn21.sdk.family.netapi.request.StatusCodeResolver;
import com.cn21.sdk.family.netapi.request.StatusCodeResolverHelper;
import com.cn21.sdk.family.netapi.request.impl.CommitUploadFileRequest;
import com.cn21.sdk.family.netapi.service.FamilyService;
import com.cn21.sdk.family.netapi.service.FamilyServiceFactory;
import com.cn21.sdk.family.netapi.service.UploadService;
import com.cn21.sdk.family.netapi.util.HelperUtil;
import com.cn21.sdk.family.netapi.util.PrintInputStream;
import com.cn21.sdk.family.transfer.report.TransferReportBean;
import com.cn21.sdk.util.DLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CancellationException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.InputStreamEntity;

/**
 * Inherits mParams, mHttpClient, mResponseHeaders, mbAborted, reset(), getLogCollector() and
 * getHttpContext() from AbstractService; every upload path here relies on the shared HTTP client
 * and the abort flag.
 */
public class UploadServiceAgent extends AbstractService<BasicServiceParams> implements UploadService {

	private static final String TAG = "UploadServiceAgent";
	/**
	 * Log tag for outgoing request lines and headers; REQUEST_RECEVIE_TAG below tags response
	 * status lines.
	 */
	private static final String REQUEST_SEND_TAG = ">>";
	private static final String REQUEST_RECEVIE_TAG = "<<";
    /**
     * Supplies the signed session headers for the family PUT, the session key and secret for the
     * deprecated PUT's signature, and the session passed to commit requests; it can be swapped
     * with resetSession.
     */
    private Session mSession;

    /**
     * Its handleStatusCode may throw FamilyResponseException for a response status; each upload
     * calls it before reading the body, and the family paths catch the exception to report it
     * before rethrowing.
     */
    private StatusCodeResolver mStatusCodeResolver = StatusCodeResolverHelper.createTransferResolver();
    /**
     * Progress is published when at least 16 KiB (16384 bytes) more have been read since the last
     * publish, or when 1500 ms have passed, whichever comes first.
     */
    private static final long UPLOAD_PUBLISH_INTERVAL = 1500;
    private static final long UPLOAD_BYTES_TO_PUBLISH = 1024 * 16;
    private static final int DEFAULT_CONN_TIME_OUT = FamilyConfig.DEFAULT_CONNECTION_TIMEOUT;
    private static final int DEFAULT_SEND_TIME_OUT = FamilyConfig.DEFAULT_SEND_TIMEOUT;
    private static final int DEFAULT_RECV_TIME_OUT = FamilyConfig.DEFAULT_RECEIVE_TIMEOUT;

    private UxNetworkPerformanceListener mUxNetworkPerformanceListener;
    /**
     * Sent as the ResumePolicy header on PUTs and passed to the commit request; when null, the
     * header is left out.
     */
    private Long mResumePolicy = Constant.FILE_UPLOAD_RESUMEPOLICY_FLAG;
    /**
     * Stream position at the last progress publish. Resume and range uploads reset it, and after a
     * transfer it is read back as the amount transferred for reports and the performance listener.
     */
    private long mLastPublishBytes;
    /**
     * Starts at 0, so the first read of any upload publishes at once, because the current time
     * minus 0 is far more than 1500 ms.
     */
    private long mLastPublishTime;

    /**
     * Set just before the family range PUT is executed and exposed through getUploadStartTime.
     */
    private long uploadStartTime = 0l;
    /**
     * Copied from mLastPublishBytes after the data phase of uploadFileToFamily, and only when an
     * observer was given.
     */
    private long transferDataSize;

    /**
     * 通过session 构造创建
     * @param session
     */
    public UploadServiceAgent(Session session) {
        mSession = session;

        // Builds fresh parameters from the FamilyConfig default timeouts and applies them, so the
        // inherited client is configured before any upload runs.
        mParams = new BasicServiceParams();
        mParams.setDefaultConnTimeout(DEFAULT_CONN_TIME_OUT);
        mParams.setDefaultSendTimeout(DEFAULT_SEND_TIME_OUT);
        mParams.setDefaultRecvTimeout(DEFAULT_RECV_TIME_OUT);

        applyServiceParams(mParams);
    }

    /**
     * Calls the inherited reset() before replacing the session, so the old state is cleared first
     * and later requests sign with the new session.
     */
    public  void resetSession(Session session){
    	reset();
    	mSession = session;
    }

    @Override
    public void setUxNetworkPerformanceListener(UxNetworkPerformanceListener uxNetworkPerformanceListener) {
        mUxNetworkPerformanceListener = uxNetworkPerformanceListener;
    }

    @Override
    public String uploadFileToGateway(String uploadUrl, String uploadPath, File inputFile, String fileName, String md5, long dataVersion, final UploadObserver uploadObserver)
            throws FamilyResponseException, IOException, CancellationException {

        // An empty gateway URL fails here, before any status query or file access.
        if (TextUtils.isEmpty(uploadUrl)){
            throw new FamilyResponseException("request uri is null");
        }

        // Asks the gateway what it already holds for this path, name, MD5 and data version; the
        // returned exist flag, size and md5 decide whether data is sent and where sending starts.
        GatewayUploadFileStatus gatewayUploadFileStatus = FamilyServiceFactory.get().createGatewayService(uploadUrl)
                .getUploadFileStatus(4, uploadPath, fileName, null, md5, dataVersion);
        if (gatewayUploadFileStatus == null) {
            throw new FamilyResponseException("GatewayUploadFileStatus is null");
        }

        long fileLengt = inputFile.length();
        String retUploadPath = null;
        // Sends data only when the gateway has no file, or has fewer bytes than the local
        // non-empty file. Example: for a local length of 1000 and a gateway size of 400, the POST
        // sends the remaining 600 bytes with startpos 400. An existing file whose size is not
        // below the local length skips the POST.
        if(gatewayUploadFileStatus.exist == 0 || (fileLengt > 0 && gatewayUploadFileStatus.size <fileLengt)){
            HttpPost httpPost = new HttpPost(uploadUrl);
            if(!TextUtils.isEmpty(uploadPath)){
                // Directory path and file name travel URL-encoded as UTF-8 in headers, so
                // non-ASCII names survive as header values.
                httpPost.setHeader("dirpath", URLEncoder.encode(uploadPath, "utf-8"));
            }
            if(!TextUtils.isEmpty(fileName)){
                httpPost.setHeader("filename", URLEncoder.encode(fileName, "utf-8"));
            }
            httpPost.setHeader("filesize", String.valueOf(fileLengt));
            httpPost.setHeader("md5", String.valueOf(md5));
            httpPost.setHeader("startpos", String.valueOf(gatewayUploadFileStatus.size));

            // Aligns the throttle with the resume offset, so progress is measured from where the
            // gateway left off and not from zero.
            mLastPublishBytes = gatewayUploadFileStatus.size;

            // The FileInputStream built on this descriptor shares the RandomAccessFile's file
            // pointer, so the seek makes the stream start reading at the gateway's size.
            RandomAccessFile file = new RandomAccessFile(inputFile, "r");
            java.io.InputStream fileStream = null;
            file.seek(gatewayUploadFileStatus.size);

            fileStream = new FileInputStream(file.getFD());
            // The counter starts at the resume offset, so progress positions are absolute in the
            // file; with offset 400, the first published position is 400.
            InternalFileStream instream = new InternalFileStream(fileStream, gatewayUploadFileStatus.size, uploadObserver);
            // The entity length is the remaining byte count, so the client reads only up to the
            // end of the file.
            InputStreamEntity streamEntity = new InputStreamEntity(instream, fileLengt - gatewayUploadFileStatus.size);
            httpPost.setEntity(streamEntity);

            if (FamilyConfig.DEBUG) {

                dumpRequest(httpPost, null);
            }

            try {
                HttpResponse httpResponse = mHttpClient.execute(httpPost);
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                // Response headers are kept in the inherited field so callers can inspect them
                // after the upload.
                mResponseHeaders = httpResponse.getAllHeaders();
                if (FamilyConfig.DEBUG) {
                    String msg = httpResponse.getStatusLine().toString() +
                            "   with " +
                            httpPost.getRequestLine().toString();
                    DLog.d(REQUEST_RECEVIE_TAG, msg);

                    DLog.write2File(REQUEST_RECEVIE_TAG, msg);
                }

                InputStream inputStream = (httpResponse.getEntity() == null)? null: httpResponse.getEntity().getContent();

                // A failing status throws here, before the final progress callback and before the
                // body is parsed.
                if (mStatusCodeResolver!=null) mStatusCodeResolver.handleStatusCode(statusCode, inputStream, false);

                // mBytesRead began at the resume offset, so a complete upload ends exactly at the
                // file length; a mismatch is only logged.
                long pos = instream.mBytesRead;
                if (pos != fileLengt) {
                    String msg = "Bytes read not equal to the file length! read:" + pos + " file length:" + fileLengt;
                    DLog.w(TAG, msg);

                    DLog.write2File(TAG, msg);
                }

                if (uploadObserver != null)
                    uploadObserver.onProgress(this, pos);

                // A successful status with no entity is still a failure, because the uploaded path
                // comes from the body.
                if (inputStream == null) {
                    throw new FamilyResponseException("No response content!");
                }
                Gson gSon = new Gson();
                // The body is read fully, URL-decoded by inputStream2String, and then parsed as a
                // GatewayMessage.
                GatewayMessage gatewayMessage = gSon.fromJson(inputStream2String(inputStream), GatewayMessage.class);
                if (gatewayMessage == null) {
                    throw new FamilyResponseException("No response content!");
                }
                // The result code is mapped to an error message; any non-empty message is thrown
                // as a FamilyResponseException.
                String errorMessage = GatewayErrorAnalysis.getErrorMesage(gatewayMessage.result);
                if (!TextUtils.isEmpty(errorMessage)) {
                    throw new FamilyResponseException(errorMessage);
                }

                Type type = new TypeToken<Map<String, String>>(){}.getType();
                // The message content is itself a JSON object of strings, and its filefullpath
                // entry is the path returned to the caller.
                Map<String, String> map = (Map<String, String>)gSon.fromJson(gatewayMessage.content, type);
                retUploadPath = map.get("filefullpath");
                DLog.d(REQUEST_RECEVIE_TAG, "uploadResult = " + retUploadPath);
                DLog.write2File(REQUEST_RECEVIE_TAG, "uploadResult = " + retUploadPath);
            } finally {
                // Closing the RandomAccessFile releases the descriptor the FileInputStream reads
                // from; abort releases the connection even when an exception left the response
                // unread.
                if(file != null){
                    try {
                        file.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                httpPost.abort();
            }
        }

        // A matching gateway MD5 means the content is already in place. The result is then built
        // from the request values and replaces any filefullpath value, so "/a" and "b.txt" give
        // "/a/b.txt". This also covers the case where the POST was skipped.
        if(!TextUtils.isEmpty(gatewayUploadFileStatus.md5) && gatewayUploadFileStatus.md5.equals(md5)){
            retUploadPath = uploadPath + "/" + fileName;
        }

        // onCommitFile fires only when a path was resolved, so a skipped upload whose MD5 differs
        // returns null without this callback.
        if (uploadObserver != null && retUploadPath != null)
            uploadObserver.onCommitFile(this);

        // A cancel requested during the transfer is raised only here, after cleanup, and it
        // replaces any path already resolved.
        if (mbAborted)
            throw new CancellationException();

        return retUploadPath;
    }

    /**
     * 上传文件到家庭云
     */
    @Override
    public com.cn21.sdk.family.netapi.bean.File uploadFileToFamily(final long familyId, final UploadFile uploadFile, final File file,
                                                 String destFileName, String extraParams, boolean isBackup,
                                                 final UploadObserver uploadObserver)
            throws FamilyResponseException, IOException, CancellationException {

        // Start of the whole transfer, used for the cost of both the cancel report and the success
        // report.
        long transferStartTime = System.currentTimeMillis();

        LogCollector logCollector = getLogCollector();
        String requestId = UUID.randomUUID().toString();
        TransferReportBean transferReportBean;
        // Reuses the collector's report bean so fields filled by uploadRangeDataTo (URL, host,
        // port, request ID) appear in the final report; without a collector, a standalone bean is
        // used.
        if (logCollector != null) {
            transferReportBean = logCollector.getTransferReportBean();
        } else {
            transferReportBean = new TransferReportBean(requestId);
        }
        // Makes sure a request ID exists before it is handed to the performance listener.
        if (TextUtils.isEmpty(transferReportBean.requestId)) {
            transferReportBean.requestId = UUID.randomUUID().toString();
        }
        if (mUxNetworkPerformanceListener != null){
            mUxNetworkPerformanceListener.setRequestId(transferReportBean.requestId);
        }
        // 从已上传的进度开始上传
        SliceRange dataRange = new SliceRange(uploadFile.size, file.length());
        // The range starts at uploadFile.size, the amount the server already holds.
        // AccumulativeObserver adds that start to every progress value, so the caller sees
        // absolute positions: with a start of 300, an in-range position of 200 is reported as 500.
        int statusCode = uploadRangeDataTo(familyId, uploadFile, file, dataRange, null, isBackup, new AccumulativeObserver(uploadObserver, dataRange.start));

        if (uploadObserver != null){
            // mLastPublishBytes was reset to 0 inside uploadRangeDataTo, so this is the last
            // published position within the range, not the file total.
            transferDataSize = mLastPublishBytes;
            uploadObserver.onCommitFile(this);
        }

        // A cancel during the data phase is reported as status 2, with elapsed time and bytes
        // sent, and the commit is never sent.
        if (mbAborted) {
            CancellationException cancellationException = new CancellationException();
            if (mUxNetworkPerformanceListener != null){
                mUxNetworkPerformanceListener.setCustomError("", cancellationException.getMessage());
            }
            transferReportBean.transferStatus = 2;
            transferReportBean.transferCost = System.currentTimeMillis() - transferStartTime;
            transferReportBean.transferSize = mLastPublishBytes;
            DLog.d("transferReport -- 家庭云文件上传暂停", "transferReportBean = " + transferReportBean);
            if (mUxNetworkPerformanceListener != null){
                mUxNetworkPerformanceListener.setTransferReport(transferReportBean);
            }
            if (mUxNetworkPerformanceListener != null){
                mUxNetworkPerformanceListener.endTimeWithNetError(cancellationException);
            }
            throw cancellationException;
        }

        if(logCollector != null){
            logCollector.write(TAG, "commit");
        }

        //提交合并文件
        long commitFileStartTime = System.currentTimeMillis();
        // The data alone does not create the file; this separate commit request turns the uploaded
        // data into the file entry returned to the caller.
        com.cn21.sdk.family.netapi.bean.File result = commitUploadFile(familyId, uploadFile.uploadFileId, destFileName, uploadFile.fileCommitUrl, uploadObserver);

        // Success is reported only when there was no cancel and the commit returned a file.
        // transferID joins the file ID and the end time, and a negative byte count is clamped to
        // 0.
        if (!mbAborted && result != null) {
            long transferEndTime = System.currentTimeMillis();
            transferReportBean.fileId = result.id;
            transferReportBean.transferID = result.id + "_" + transferEndTime;
            transferReportBean.transferStatus = 1;
            transferReportBean.transferCost = transferEndTime - transferStartTime;
            transferReportBean.transferSize = mLastPublishBytes < 0 ? 0 : mLastPublishBytes;
            transferReportBean.commitFileCost = transferEndTime - commitFileStartTime;
            DLog.d("transferReport -- 家庭云文件上传完成", "transferReportBean = " + transferReportBean);
            if (mUxNetworkPerformanceListener != null){
                mUxNetworkPerformanceListener.setTransferReport(transferReportBean);
            }
            if (mUxNetworkPerformanceListener != null){
                mUxNetworkPerformanceListener.endTimeWithStatusCodeAndReceivedBytes(statusCode, mLastPublishBytes);
            }
        }
        return result;
    }
    
    /**
     * Sends one byte range of the file with PUT and returns the HTTP status, or 0 when nothing was
     * sent because the server already has the data or the range is empty. Both uploadFileToFamily
     * and uploadSliceData use it, and their extra headers are merged in last.
     */
    private int uploadRangeDataTo(final long familyId, final UploadFile uploadFile, final File file,
                                                 SliceRange dataRange, Map<String, String> headers, boolean isBackup,
                                                final UploadObserver uploadObserver)
            throws FamilyResponseException, IOException, CancellationException {
        
        if (mUxNetworkPerformanceListener != null){
            mUxNetworkPerformanceListener.onCreate();
        }
        long transferStartTime = System.currentTimeMillis();

        LogCollector logCollector = getLogCollector();
        // Without a collector, one is created together with a new report bean, so the later
        // logCollector.write calls and bean updates have an object to work on.
        if (logCollector == null) {
            logCollector = LogCollectors.newLogCollectorIfNeed(1);
            String requestId = UUID.randomUUID().toString();
            logCollector.setTransferReportBean(new TransferReportBean(requestId));
        }
        int responseStatus = 0;

        TransferReportBean transferReportBean = logCollector.getTransferReportBean();
        if (TextUtils.isEmpty(transferReportBean.requestId)) {
            transferReportBean.requestId = UUID.randomUUID().toString();
        }
        if (mUxNetworkPerformanceListener != null){
            mUxNetworkPerformanceListener.setRequestId(transferReportBean.requestId);
        }

        long uploadFileId = uploadFile.uploadFileId;
        // Host and port come from the upload URL for the report; Android's Uri gives -1 as the
        // port when the URL has none.
        if (!TextUtils.isEmpty(uploadFile.fileUploadUrl)) {
            transferReportBean.fileUrl = uploadFile.fileUploadUrl;
            Uri uri = Uri.parse(uploadFile.fileUploadUrl);
            if (uri != null) {
                transferReportBean.serverHost = uri.getHost();
                transferReportBean.serverPort = uri.getPort();
            }
        }

        // The early return above the try keeps responseStatus at 0, and the file is never opened,
        // when the data is already on the server.
        if(!uploadFile.fileDataExists && dataRange.length() > 0){
            HttpPut httpPut = new HttpPut(uploadFile.fileUploadUrl);

            Uri uri = Uri.parse(uploadFile.fileUploadUrl);
            if (uri == null) {
                throw new IllegalArgumentException("url format error!");
            }
            // Only the URL path goes into the signed session headers, so query parameters do not
            // change the signature input.
            String url = uri.getPath();

            HttpContext context = getHttpContext();
			if(context != null)
            	context.setUrl(uploadFile.fileUploadUrl);

            HelperUtil.addSessionHeaderForUpload(httpPut, mSession, url, isBackup);

            if (mUxNetworkPerformanceListener != null){
                mUxNetworkPerformanceListener.startWithUrlAndMethod(uploadFile.fileUploadUrl, "Put");
            }
            if (mUxNetworkPerformanceListener != null){
                mUxNetworkPerformanceListener.setConnectTimeout(DEFAULT_CONN_TIME_OUT);
            }
            if (mUxNetworkPerformanceListener != null){
                mUxNetworkPerformanceListener.setParameters("");
            }

            if (mResumePolicy != null)
                httpPut.setHeader("ResumePolicy", mResumePolicy.toString());

            if (!TextUtils.isEmpty(transferReportBean.requestId)) {
                httpPut.setHeader("X-Request-ID", String.valueOf(transferReportBean.requestId));
            }

            httpPut.setHeader("FamilyId", String.valueOf(familyId));
            httpPut.setHeader("UploadFileId", String.valueOf(uploadFileId));
            // Tells the server the byte offset at which this range starts in the file.
            httpPut.setHeader("UploadFileRange", String.valueOf(dataRange.start));
            if (isBackup)
                httpPut.setHeader("IsPhtBckp", "1");
            
            //append other headers
            if (headers != null) {
                 // setHeader replaces any header of the same name, so caller headers such as the
                 // slice ID and MD5 override earlier ones.
                 for (Map.Entry<String, String> entry : headers.entrySet()) {
                	 httpPut.setHeader(entry.getKey(), entry.getValue());
                 }
            }

            // Reset so throttling counts from the start of this range, matching the stream counter
            // that starts at 0.
            mLastPublishBytes = 0;

            RandomAccessFile mappedFile = new RandomAccessFile(file, "r");
            java.io.InputStream fileStream = null;
            // The seek moves the shared descriptor's pointer, so the wrapped FileInputStream reads
            // from the range start.
            mappedFile.seek(dataRange.start);

            fileStream = new FileInputStream(mappedFile.getFD());
            // The counter starts at 0, so positions are relative to the range;
            // AccumulativeObserver, when used, turns them back into file positions.
            InternalFileStream instream = new InternalFileStream(fileStream, 0, uploadObserver);
            // The entity length bounds the read to the range, so bytes after the range are not
            // sent even though the stream reaches the end of the file.
            InputStreamEntity streamEntity = new InputStreamEntity(instream, dataRange.length());
            httpPut.setEntity(streamEntity);

            if(FamilyConfig.DEBUG) {
                dumpRequest(httpPut, null);
            }

            logCollector.write(TAG, "upload data");
            // The full request line and headers are always written to the log collector, whether
            // or not DEBUG logging is on.
            dumpRequestForCollector(httpPut, null);

            // Recorded just before execute, so the start time excludes header building and file
            // setup.
            uploadStartTime = System.currentTimeMillis();
            try {
                HttpResponse httpResponse = mHttpClient.execute(httpPut);

                if (mUxNetworkPerformanceListener != null){//DNS时间
                    mUxNetworkPerformanceListener.dnsTime(-1);
                }
                if (mUxNetworkPerformanceListener != null){//TCP时间
                    mUxNetworkPerformanceListener.tcpTime(-1);
                }
                if (mUxNetworkPerformanceListener != null){//SSL时间
                    mUxNetworkPerformanceListener.sslTime(-1);
                }

                responseStatus = httpResponse.getStatusLine().getStatusCode();
                mResponseHeaders = httpResponse.getAllHeaders();
                if (FamilyConfig.DEBUG) {
                    String msg = httpResponse.getStatusLine().toString() +
                            "   with " +
                            httpPut.getRequestLine().toString();
                    DLog.d(REQUEST_RECEVIE_TAG, msg);

                    DLog.write2File(REQUEST_RECEVIE_TAG, msg);
                }
                logCollector.write(REQUEST_RECEVIE_TAG, "status line = " + String.valueOf(httpResponse.getStatusLine()));

                HttpEntity httpEntity = httpResponse.getEntity();
                InputStream inputStream = (httpEntity != null) ? httpEntity.getContent() : null;

                // A failing status is reported to the global response listener (type 2, with URL,
                // file ID, status and error code), marked as status 3 in the report and the
                // performance listener, then rethrown.
                try {
                    if (mStatusCodeResolver != null)
                        mStatusCodeResolver.handleStatusCode(responseStatus, inputStream, false);
                } catch (FamilyResponseException cause) {
                    if (FamilyConfig.httpRspListener != null) {
                        HashMap<String, Object> argKeyMap = new HashMap<>();
                        argKeyMap.put("url", uploadFile.fileUploadUrl);
                        argKeyMap.put("fileId", uploadFileId);
                        argKeyMap.put("statusCode", cause.getStatusCode());
                        argKeyMap.put("errorCode", cause.getErrorCodeStr());
                        FamilyConfig.httpRspListener.onHttpRspErr(2, argKeyMap);
                    }
                    if (mUxNetworkPerformanceListener != null){
                        mUxNetworkPerformanceListener.setCustomError("" + cause.getStatusCode(), cause.getErrorCodeStr());
                    }
                    transferReportBean.transferStatus = 3;
                    transferReportBean.serverErrorCode = cause.getStatusCode();
                    if (mUxNetworkPerformanceListener != null){
                        mUxNetworkPerformanceListener.setTransferReport(transferReportBean);
                    }
                    if (mUxNetworkPerformanceListener != null){
                        mUxNetworkPerformanceListener.endTimeWithNetError(cause);
                    }
                    throw cause;
                }

                // A short or long read is only logged; the status resolver has already accepted
                // the response.
                long pos = instream.mBytesRead;
                if (pos != dataRange.length()) {
                    String msg = "Bytes read not equal to the file length! read:" + pos
                            + " file range length:" + dataRange.length();
                    DLog.w(TAG, msg);
                    DLog.write2File(TAG, msg);
                }

                // This final callback reports the exact count, because the throttle may have held
                // back the last chunk.
                if (uploadObserver != null)
                    uploadObserver.onProgress(this, pos);

            } catch (IllegalStateException ise) {
                if (mbAborted) {
                    CancellationException cancellationException = new CancellationException();
                    if (mUxNetworkPerformanceListener != null){
                        mUxNetworkPerformanceListener.setCustomError("", cancellationException.getMessage());
                    }
                    transferReportBean.transferStatus = 2;
                    transferReportBean.transferCost = System.currentTimeMillis() - transferStartTime;
                    transferReportBean.transferSize = mLastPublishBytes;
                    DLog.d("transferReport -- 家庭云文件上传暂停", "transferReportBean = " + transferReportBean);

                    if (mUxNetworkPerformanceListener != null){
                        mUxNetworkPerformanceListener.setTransferReport(transferReportBean);
                    }
                    if (mUxNetworkPerformanceListener != null){
                        mUxNetworkPerformanceListener.endTimeWithNetError(cancellationException);
                    }
                    throw cancellationException;
                } else {
                    if (mUxNetworkPerformanceListener != null){
                        mUxNetworkPerformanceListener.setCustomError("", ise.getMessage());
                    }
                    transferReportBean.transferStatus = 3;
                    DLog.d("transferReport -- 家庭云文件上传出错，IllegalArgumentException = ", ise.getMessage());
                    DLog.d("transferReport -- 家庭云文件上传出错", "transferReportBean = " + transferReportBean);
                    if (mUxNetworkPerformanceListener != null){
                        mUxNetworkPerformanceListener.setTransferReport(transferReportBean);
                    }
                    if (mUxNetworkPerformanceListener != null){
                        mUxNetworkPerformanceListener.endTimeWithNetError(ise);
                    }
                    throw ise;
                }
            } finally {
                // The file is closed and the request aborted on every exit, including the cancel
                // and error paths above.
                if(mappedFile != null) {
                    try {
                        mappedFile.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                httpPut.abort();
            }
        }

        return responseStatus;
    }
    /**
     * 提交文件
     */
    private com.cn21.sdk.family.netapi.bean.File commitUploadFile(long familyId, long uploadId, String destFileName, String commitFileUrl, UploadObserver uploadObserver)
            throws FamilyResponseException, IOException, CancellationException{
        long commitStart =  System.currentTimeMillis();
        com.cn21.sdk.family.netapi.bean.File result ;
        if(!TextUtils.isEmpty(destFileName)){
            result = new CommitUploadFileRequest(familyId, uploadId, destFileName, commitFileUrl, mResumePolicy)
                    .setHttpClient(mHttpClient)
                    .setLogCollector(getLogCollector())
                    .setHttpContext(getHttpContext())
                    .send(mSession);
        }else {
            result = new CommitUploadFileRequest(familyId, uploadId, commitFileUrl, mResumePolicy)
                    .setHttpClient(mHttpClient)
                    .setLogCollector(getLogCollector())
                    .setHttpContext(getHttpContext())
                    .send(mSession);
        }
        if (uploadObserver != null)
            uploadObserver.onCommitComplete(this, commitStart);
        return result;
    }
    /*******
     * print request info
     * @param request
     */
    protected final void dumpRequest(HttpRequestBase request, ArrayList<NameValuePair> params) {
        DLog.d(REQUEST_SEND_TAG, request.getRequestLine().toString());

        DLog.write2File(REQUEST_SEND_TAG, request.getRequestLine().toString());
        Header[] headers = request.getAllHeaders();
        if (headers != null) {
            for (Header header : headers) {
                DLog.d(REQUEST_SEND_TAG, header.toString());
                DLog.write2File(REQUEST_SEND_TAG, "request header : " + header.toString());
            }
        }

        if (params != null) {
            for (NameValuePair item : params) {
                DLog.d(REQUEST_SEND_TAG, item.toString());
                DLog.d(REQUEST_SEND_TAG, "request param : " + item.toString());
            }
        }
    }

    /**
     * Forwards every callback to the wrapped observer and does nothing when that observer is null.
     * Only onProgress changes its argument, by adding the bytes completed before this range.
     */
    class AccumulativeObserver implements UploadObserver {
    	
    	private UploadObserver observer;
    	private long accumulative;
    	
    	public AccumulativeObserver(UploadObserver observer, long accumulative) {
			this.observer = observer;
			this.accumulative = accumulative; // 已经上传完成的量（不包括此次上传的数据）
		}
    	
    	public void onPreparing(UploadService source, long total) {
    		if (observer != null) {
    			observer.onPreparing(source, total);
    		}
    	}
    	
		/**
		 * For an accumulative value of 300 and a range position of 200, the wrapped observer
		 * receives 500.
		 */
		public void onProgress(UploadService source, long total) {
			if (observer != null) {
				observer.onProgress(source, accumulative + total);
			}
		}
		
		public void onCommitFile(UploadService source) {
			if (observer != null) {
				observer.onCommitFile(source);
			}
		}
		
		@Override
		public void onCommitComplete(UploadService source, long timeTaken) {
			if (observer != null) {
				observer.onCommitComplete(source, timeTaken);
			}
		}
    }
    
    /**
     * Inner input stream reader which calls onBytesRead() callback while reading
     */
    private class InternalFileStream extends FilterInputStream {
        public UploadObserver mObserver;
        public long mBytesRead;

        protected InternalFileStream(InputStream in, long startBytes, UploadObserver uploadObserver) {
            super(in);
            
            mObserver = uploadObserver;
            mBytesRead = startBytes;
        }
        
        @Override
        public int read() throws IOException {
            // Reports the position before the byte, then advances; end of stream (-1) is neither
            // counted nor reported.
            int ch = super.read();
            if (ch >= 0) {
                onBytesRead(mBytesRead++, 1, mObserver);
            }
            return ch;
        }
        
        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            // Like the one-byte read, this reports the chunk's starting position before adding its
            // size. A published position therefore lags by up to one chunk, and the upload methods
            // make up for it with a final onProgress.
            int bytes = super.read(buffer, offset, length);
            if (bytes >= 0) {
                onBytesRead(mBytesRead, bytes, mObserver);
                mBytesRead += bytes;
            }
            return bytes;
        }
        
        @Override
        public int read(byte[] buffer) throws IOException {
            // Routes through the three-argument read, so every byte is counted in one place.
            return read(buffer, 0, buffer.length);
        }
    }

    /**
     * Publishes progress only past the byte or time threshold and then records what it published.
     * Example: after a publish at 0, a chunk starting at 16384 publishes; one starting at 8000
     * publishes only if 1500 ms have passed since the last publish.
     */
    protected void onBytesRead(long bytesRead, long count, UploadObserver uploadObserver) {
        if (uploadObserver != null){
            long curTime = System.currentTimeMillis();
            if (bytesRead - mLastPublishBytes >= UPLOAD_BYTES_TO_PUBLISH || 
            		(curTime - mLastPublishTime) >= UPLOAD_PUBLISH_INTERVAL) {
                // Not publish it on every byte, which is a waste of CPU
                uploadObserver.onProgress(this, bytesRead);
                DLog.d(TAG, "Bytes upload: " + bytesRead);
                DLog.write2File(TAG, "Bytes upload: " + bytesRead);

                mLastPublishBytes = bytesRead;
                mLastPublishTime = curTime;
            }
        }
    }

    /*******
     * inputstream 2 string
     * @param inputStream
     * @return
     * @throws IOException
     */
    protected String inputStream2String(InputStream inputStream)
            throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024*4];
        int dataLength = 0;

        try {
            while ((dataLength = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, dataLength);
            }
            return URLDecoder.decode(bos.toString(), "utf-8");
        } finally {
            bos.close();
            inputStream.close();
        }
    }

    /**
     * Writes the request line, headers and any parameters to the log collector as one entry, with
     * "\n\r" between items. Nothing is written without a collector or when the text is empty.
     */
    private void dumpRequestForCollector(HttpRequestBase request, ArrayList<NameValuePair> params) {
        LogCollector logCollector = getLogCollector();
        if (logCollector != null) {
            StringBuffer text = new StringBuffer();
            if (request != null) {
                text.append("request line " + request.getRequestLine().toString());
                text.append("\n\r");
                Header[] headers = request.getAllHeaders();
                for (Header header : headers) {
                    if (header != null) {
                        text.append(header.toString());
                        text.append("\n\r");
                    }
                }
            }

            if (params != null) {
                for (NameValuePair item : params) {
                    if (item != null) {
                        text.append(item.toString());
                        text.append("\n\r");
                    }
                }
            }
            if (text.length() > 0)
                logCollector.write(REQUEST_SEND_TAG, text.toString());
        }
    }

    /**
     * Holds 0 until the first family range PUT starts.
     */
    public long getUploadStartTime() {
        return uploadStartTime;
    }

    /**
     * Updated only by uploadFileToFamily with a non-null observer; the value is relative to the
     * range, not the whole file.
     */
    public long getTransferDataSize() {
        return transferDataSize;
    }

    @Deprecated
    @Override
    public com.cn21.sdk.family.netapi.bean.File putFileToFamily(final long familyId, final Long lParentId,
                                                                final File file, String fileMd5, final UploadObserver uploadObserver)
            throws FamilyResponseException, IOException, CancellationException {

        com.cn21.sdk.family.netapi.bean.File result = null;

        // 获取上传地址
        FamilyService service = FamilyServiceFactory.get().createFamilyService(mSession);
        String fileUploadUrl = service.getPutUploadUrl(familyId);
        // The Date header from the URL request's response becomes this request's Date and the
        // input to its Signature. When it is missing, only the headers from addSessionHeader are
        // sent.
        Header[] headers = service.getLastResponseHeaders("Date");
        if(TextUtils.isEmpty(fileUploadUrl)){
            throw new FamilyResponseException("fileUploadUrl is null");
        }

        long len = file.length();
        String fileName = file.getName();

        HttpPut httpPut = new HttpPut(fileUploadUrl);

        Uri uri = Uri.parse(fileUploadUrl);
        if (uri == null) {
            throw new IllegalArgumentException("url format error!");
        }

        HttpContext context = getHttpContext();
		if(context != null)
        	context.setUrl(fileUploadUrl);

        String url = uri.getPath();
        HelperUtil.addSessionHeader(httpPut, mSession, url);
        String xdate = "";
        if (headers != null && headers.length > 0) {
        	xdate = headers[0].getValue();
        }

        if(!TextUtils.isEmpty(xdate)){
            httpPut.setHeader("Date", xdate);
            String signature = HelperUtil.getSignatrue(url, mSession.getSessionKey(), mSession.getSessionSecret(), httpPut.getMethod(), xdate);
            httpPut.setHeader("Signature", signature);
        }

        httpPut.setHeader("FamilyId", String.valueOf(familyId));
        // A null parent ID is sent as an empty header value.
        httpPut.setHeader("ParentId", String.valueOf(lParentId == null ? "" : lParentId));
        // The file name is encoded with Uri.encode so it is valid as a header value.
        httpPut.setHeader("FileName", Uri.encode(fileName));

        httpPut.setHeader("FileMD5", fileMd5);
        if (mResumePolicy != null)
            httpPut.setHeader("ResumePolicy", mResumePolicy.toString());

        mLastPublishBytes = 0;

        RandomAccessFile mappedFile = new RandomAccessFile(file, "r");
        java.io.InputStream fileStream = null;
        // No seek is made, so the stream reads from offset 0, and the entity length is the whole
        // file.
        fileStream = new FileInputStream(mappedFile.getFD());

        InternalFileStream instream = new InternalFileStream(fileStream, 0, uploadObserver);
        InputStreamEntity streamEntity = new InputStreamEntity(instream, len);
        httpPut.setEntity(streamEntity);

        if (FamilyConfig.DEBUG) {
            dumpRequest(httpPut, null);
        }
        
        try {
            HttpResponse httpResponse = mHttpClient.execute(httpPut);

            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (FamilyConfig.DEBUG) {
            	String msg = httpResponse.getStatusLine().toString() +
    	                "   with " +
    	                httpPut.getRequestLine().toString();
            	DLog.d(REQUEST_RECEVIE_TAG, msg);
            	
            	DLog.write2File(REQUEST_RECEVIE_TAG, msg);
            }

            HttpEntity httpEntity = httpResponse.getEntity();
            InputStream inputStream = (httpEntity != null) ? httpEntity.getContent() : null;
            
            // A failing status is reported to the global response listener with type 2 and
            // rethrown; no report bean or performance listener is involved in this path.
            try {
                if (mStatusCodeResolver != null)
                    mStatusCodeResolver.handleStatusCode(statusCode, inputStream, false);
            } catch (FamilyResponseException cause) {
                if (FamilyConfig.httpRspListener != null) {
                    HashMap<String, Object> argKeyMap = new HashMap<String, Object>();
                    argKeyMap.put("url", fileUploadUrl);
                    argKeyMap.put("statusCode", cause.getStatusCode());
                    argKeyMap.put("errorCode", cause.getErrorCodeStr());
                    FamilyConfig.httpRspListener.onHttpRspErr(2, argKeyMap);
                }

                throw cause;
            }
            
            long pos = instream.mBytesRead;
            if (pos != len) {
            	String msg = "Bytes read not equal to the file length! read:" + pos + " file length:" + len;
                DLog.w(TAG, msg);
                
                DLog.write2File(TAG, msg);
            }
            
            if (uploadObserver != null)
            	uploadObserver.onProgress(this, pos);

            if (inputStream == null) {
                throw new FamilyResponseException("No response content!");
            }

            // The body is parsed by FileAnalysis through a PrintInputStream wrapper; a failed
            // parse raises its error code and message.
            PrintInputStream pis = new PrintInputStream(inputStream);

            FileAnalysis analytics = new FileAnalysis();
            Analysis.parser(analytics, pis);

            inputStream.close();

            if (!analytics.succeeded()) {
                throw new FamilyResponseException(
                        analytics._error._code,
                        analytics._error._message);
            }
            
            result = analytics.file;

        } finally {
            try {
                // Closes the file and aborts the request on every exit, whatever the parse result.
                mappedFile.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            httpPut.abort();
        }

        if (uploadObserver != null) {
        	uploadObserver.onCommitFile(this);
        }
        
        if (mbAborted)
            throw new CancellationException();

        return result;
    }

    @Override
    public void uploadSliceData(long familyId, SliceUploadFile sliceUploadFile, long sliceUploadId, File file, SliceRange dataRange, String md5, boolean isBackup, UploadObserver uploadObserver) throws FamilyResponseException, IOException, CancellationException {
        // Only the upload ID and URL are copied into the UploadFile handed to uploadRangeDataTo.
        // The slice ID and slice MD5 travel as extra headers, which are set after and override the
        // standard headers.
        UploadFile uploadFile = new UploadFile();
        uploadFile.uploadFileId = sliceUploadFile.uploadFileId;
        uploadFile.fileUploadUrl = sliceUploadFile.fileUploadUrl;
        Map<String, String> header = new HashMap<>();
        header.put("Edrive-UploadSliceId", String.valueOf(sliceUploadId));
        header.put("Edrive-MD5", md5);

        // The returned status and the in-slice byte count end the performance measure. No commit
        // is sent here.
        int statusCode = uploadRangeDataTo(familyId, uploadFile, file, dataRange, header, isBackup, uploadObserver);

        if (mUxNetworkPerformanceListener != null){
            mUxNetworkPerformanceListener.endTimeWithStatusCodeAndReceivedBytes(statusCode, mLastPublishBytes);
        }

    }

}
