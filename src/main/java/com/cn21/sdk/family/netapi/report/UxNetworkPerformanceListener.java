/*
 * Callbacks that record the performance of one network request: its URL and method, request id,
 * DNS, TCP, SSL and first-byte times, sent and received byte counts, timeouts, transfer timings
 * and errors.
 */
package com.cn21.sdk.family.netapi.report;

import com.cn21.sdk.family.transfer.report.TransferReportBean;

public interface UxNetworkPerformanceListener {

    void onCreate();

    void startWithUrlAndMethod(String url, String method);

    void setRequestId(String strRequestId);

    void dnsTime(long dnsTime);

    void tcpTime(long tcpTime);

    void sslTime(long sslTime);

    void firstByteTime(long firstByteTime);

    void hitConnectFinished();

    void hitRequestStart();

    void sendBytes(long sendBytes);

    void setContentType(String mime);

    void setParameters(String params);

    void setConnectTimeout(long nTimeoutMillis);

    void setSocketTimeout(long SocketTimeoutMillis);

    /**
     * One of two ways a request's timing ends: this one takes the network error that stopped it.
     */
    void endTimeWithNetError(Throwable e);

    /**
     * The other end of the timing: the HTTP status code and the bytes received.
     */
    void endTimeWithStatusCodeAndReceivedBytes(int nStatusCode, long receivedBytes);

    void setUploadTime(long nUploadTime);

    void setDownloadTime(long nDownloadTime);

    void setTransferReport(TransferReportBean transferReport);

    void setCustomError(String name, String errorType);
}
