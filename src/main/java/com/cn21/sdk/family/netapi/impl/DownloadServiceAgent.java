/*
 * Downloads a file over HTTP GET into a caller's OutputStream, optionally for one byte range, and
 * returns the file position reached (range start plus bytes read). Two public downloadFamilyFile
 * overloads lead into the private download method. The id-based one first asks a FamilyService for
 * the URL and the server Date header, so that the request can be signed. The URL-only one skips
 * signing. downloadGatewayFile is a separate, simpler copy loop with no status resolver and no
 * reporting. Every loop copies 1 KiB chunks, throttles observer progress callbacks, and stops once
 * the inherited mbAborted flag is true, which ends in a CancellationException.
 */
package com.cn21.sdk.family.netapi.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.cn21.sdk.family.log.LogCollector;
import com.cn21.sdk.family.log.LogCollectors;
import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.param.BasicServiceParams;
import com.cn21.sdk.family.netapi.param.HttpContext;
import com.cn21.sdk.family.netapi.report.UxNetworkPerformanceListener;
import com.cn21.sdk.family.netapi.request.FlowProgressResolver;
import com.cn21.sdk.family.netapi.request.StatusCodeResolver;
import com.cn21.sdk.family.netapi.request.StatusCodeResolverHelper;
import com.cn21.sdk.family.netapi.service.DownloadService;
import com.cn21.sdk.family.netapi.service.FamilyService;
import com.cn21.sdk.family.netapi.service.FamilyServiceFactory;
import com.cn21.sdk.family.netapi.util.HelperUtil;
import com.cn21.sdk.family.transfer.report.TransferReportBean;
import com.cn21.sdk.util.DLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.CancellationException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

public class DownloadServiceAgent extends AbstractService<BasicServiceParams> implements DownloadService {
	
	/**
	 * These defaults come from FamilyConfig and go into BasicServiceParams in the constructor;
	 * download also reports the connect timeout to the UX listener.
	 */
	final private static int DEFAULT_CONN_TIME_OUT = FamilyConfig.DEFAULT_CONNECTION_TIMEOUT;
	final private static int DEFAULT_SEND_TIME_OUT = FamilyConfig.DEFAULT_SEND_TIMEOUT;
	final private static int DEFAULT_RECV_TIME_OUT = FamilyConfig.DEFAULT_RECEIVE_TIMEOUT;

	/**
	 * Progress is published once 16384 bytes have arrived since the last callback, or once 1500 ms
	 * have passed, whichever comes first.
	 */
	final private static long DOWNLOAD_PUBLISH_INTERVAL = 1500;
	final private static long DOWNLOAD_BYTES_TO_PUBLISH = 16 * 1024;
	
	private static final String REQUEST_RECEVIE_TAG = "http-response";
	private static final String REQUEST_SEND_TAG = "http-request";

	private Session mSession;
	/**
	 * Vets the status code and body of each response in download before streaming;
	 * downloadGatewayFile checks for 2xx by itself instead.
	 */
	private StatusCodeResolver mStatusCodeResolver = StatusCodeResolverHelper.createTransferResolver();

	/**
	 * Stays null until setFlowProgressResolver is called; when set, it receives the length of
	 * every chunk read by download, but not by downloadGatewayFile.
	 */
	private FlowProgressResolver mFlowProgressResolver = null;
	public DownloadServiceAgent(Session session) {
		mSession = session;
		mParams = new BasicServiceParams();
		mParams.setDefaultConnTimeout(DEFAULT_CONN_TIME_OUT);
		mParams.setDefaultSendTimeout(DEFAULT_SEND_TIME_OUT);
		mParams.setDefaultRecvTimeout(DEFAULT_RECV_TIME_OUT);
		/**
		 * 将参数设置给Service处理， 不用自己来保存
		 */
		applyServiceParams(mParams);
	}

	/**
	 * reset() runs before the new session is stored, so later requests take their session headers
	 * and signing keys from the new session.
	 */
	public void resetSession(Session session) {
		reset();
		mSession = session;
	}


	/**
	 * Writes the request line, then each header, then each parameter, to both the debug log and
	 * the log file under the send tag; params may be null.
	 */
	protected final void dumpRequest(HttpRequestBase request, ArrayList<NameValuePair> params) {
		DLog.d(REQUEST_SEND_TAG, request.getRequestLine().toString());
		DLog.write2File(REQUEST_SEND_TAG, request.getRequestLine().toString());
		Header[] headers = request.getAllHeaders();
		if (headers != null) {
			for (Header header : headers) {
				DLog.d(REQUEST_SEND_TAG, header.toString());
				DLog.write2File(REQUEST_SEND_TAG, header.toString());
			}
		}
		if (params != null) {
			for (NameValuePair param : params) {
				DLog.d(REQUEST_SEND_TAG, param.toString());
				DLog.write2File(REQUEST_SEND_TAG, param.toString());
			}
		}
	}

	@Override
	public void setUxNetworkPerformanceListener(UxNetworkPerformanceListener l) {
		mUxNetworkPerformanceListener = l;
	}
	
	/**
	 * Unlike download, this path adds no session headers, signature or request id, and reports no
	 * transfer status; it only copies the body and calls the observer.
	 */
	@Override
	public long downloadGatewayFile(String fileUrl, String filefullpath, long rangeStart, long rangeLength, OutputStream stream,
			DownloadObserver observer) throws FamilyResponseException, IOException, CancellationException {
		
		if(TextUtils.isEmpty(fileUrl))
			throw new FamilyResponseException("request uri is null");
		
		if(TextUtils.isEmpty(filefullpath))
			throw new FamilyResponseException("filefullpath is null");
		
		// The path is form-encoded as UTF-8, so "a b/c" becomes "a+b%2Fc"; "?" is appended
		// directly to fileUrl.
		fileUrl += "?filefullpath=" + URLEncoder.encode(filefullpath, "utf-8");
		HttpGet get = new HttpGet(fileUrl);
		
		// The Range end is inclusive: rangeStart=100 with rangeLength=50 gives "bytes=100-149",
		// and rangeLength=0 gives "bytes=100-" (to the end); with both zero no header is sent and
		// the whole file is fetched.
		if (rangeStart > 0 || rangeLength > 0) {
			String rangeString = "bytes=" + rangeStart + "-" + (rangeLength > 0 ? (rangeStart + rangeLength - 1) : "");
			get.setHeader("Range", rangeString);
		}
		
		if(FamilyConfig.DEBUG)
			dumpRequest(get, null);
		
		// total starts at rangeStart, so progress and the return value are positions in the whole
		// file: resuming at 100 and reading 50 bytes returns 150. lastPublishLen starts at 0, so
		// with rangeStart of 20000 the first 1024-byte chunk already passes the 16 KiB threshold.
		long total = rangeStart;
		long lastPublishLen = 0;
		long lastPublishTime = System.currentTimeMillis();
		try {
			HttpResponse httpResponse = mHttpClient.execute(get);			
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			
			if(FamilyConfig.DEBUG)
				DLog.d(REQUEST_RECEVIE_TAG, "status line = " + httpResponse.getStatusLine());

			// Any status outside 200–299 becomes an HttpResponseException before onConnected is
			// called.
			if (statusCode >= 200 && statusCode < 300) {
				if (observer != null)
					observer.onConnected(this);
			}
			else
				throw new HttpResponseException(statusCode, httpResponse.getStatusLine().getReasonPhrase());

			InputStream is = httpResponse.getEntity().getContent();
			// This length is passed to onProgress as the size; for a ranged 206 reply it is the
			// length of the range, and HttpEntity gives a negative value when the length is
			// unknown.
			long totalSize = httpResponse.getEntity().getContentLength();
			
			// A null content stream returns 0, not rangeStart, and skips the cancellation check
			// below.
			if (null == is)
				return 0;
			
			try {
				int len = -1;
				byte[] buffer = new byte[1024];			
				// The flag is tested before each read; the loop also ends when read returns -1 at
				// end of stream.
				while (!mbAborted) {
					len = is.read(buffer);
					if (len <= 0) {
						// 读取结束，补发最后一次进度
						if (observer != null && total != lastPublishLen) {
							observer.onProgress(this, total, totalSize);
						}
						break;
					}
					stream.write(buffer, 0, len);
					total += len;
					if (observer != null) {
						long currentTime = System.currentTimeMillis();
						if (((total - lastPublishLen) >= DOWNLOAD_BYTES_TO_PUBLISH)
								|| ((currentTime - lastPublishTime) >= DOWNLOAD_PUBLISH_INTERVAL)) {
							lastPublishTime = currentTime;
							lastPublishLen = total;
							observer.onProgress(this, total, totalSize);
						}
					}
				}
			} finally {
				is.close();
			}
		} finally {
			// The request is aborted in every outcome, normal completion included, after the
			// content stream has been closed.
			get.abort();
		}
		// Cancellation is thrown only after cleanup; bytes already written to stream stay there.
		if (mbAborted) {
			throw new CancellationException();
		}
		return total;
	
	}

	private UxNetworkPerformanceListener mUxNetworkPerformanceListener;	
	/**
	 * Steps run in this order: set up the report bean and request id, build the GET with session
	 * headers, signature, request id and range, execute it, let mStatusCodeResolver vet the
	 * response, stream the body, then report status 1 (done), 2 (cancelled) or 3 (failed).
	 */
	private long download(final long fileId, final String dateTimes, String fileUrl, long rangeStart, 
			long rangeLength, OutputStream stream, DownloadObserver observer, boolean isMutilThread)
			throws FamilyResponseException, IOException, CancellationException {

		long startTime = System.currentTimeMillis();
		//用户体验埋点

		if (mUxNetworkPerformanceListener != null) mUxNetworkPerformanceListener.onCreate();
		//------传输状态报告 -------
		LogCollector logCollector = this.getLogCollector();
		// With no collector attached, a new one holding a fresh bean and UUID is created for this
		// call, so the report fields below always have a bean to fill.
		if (logCollector == null) {
			logCollector = LogCollectors.newLogCollectorIfNeed(2);
			String requestId = UUID.randomUUID().toString();
			TransferReportBean bean = new TransferReportBean(requestId);
			logCollector.setTransferReportBean(bean);
		}
		TransferReportBean transferReportBean = logCollector.getTransferReportBean();
		// A bean from an existing collector may have no id; one is generated so the X-Request-ID
		// header and the listener share the same id.
		if (TextUtils.isEmpty(transferReportBean.requestId)) {
			transferReportBean.requestId = UUID.randomUUID().toString();
		}

		if (mUxNetworkPerformanceListener != null) {
			mUxNetworkPerformanceListener.setRequestId(transferReportBean.requestId);
		}
		// ------------end
		
		if (!TextUtils.isEmpty(fileUrl)) {
			transferReportBean.fileUrl = fileUrl;
			/**解析fileUrl**/
			Uri uri = Uri.parse(fileUrl);
			
			if (null != uri) {
				transferReportBean.serverHost = uri.getHost();
				transferReportBean.serverPort = uri.getPort();
				
			}
		}
		
		HttpGet get = new HttpGet(fileUrl);
		HelperUtil.addSessionHeader(get, mSession, fileUrl);
		
		// The Signature is computed from the URL, the session key and secret, the method GET and
		// the server Date value, which is also sent as Date so that both sides use the same time;
		// a null or empty dateTimes sends neither header.
		if(!TextUtils.isEmpty(dateTimes)){
			get.setHeader("Date", dateTimes);
			
			// 对服务器端的签名的处理
			String signature = HelperUtil.getSignatrue(fileUrl, mSession.getSessionKey(), mSession.getSessionSecret(), get.getMethod(), dateTimes);
			get.setHeader("Signature", signature);
		}
		// After the check above the id is never empty, so every request carries this header.
		if(!TextUtils.isEmpty(transferReportBean.requestId)){	
			get.setHeader("X-Request-ID", String.valueOf(transferReportBean.requestId));
		}

		
		// The listener receives the URL, the method, the connect timeout and empty parameters; the
		// DNS, TCP, SSL and first-byte phases are not measured here and are passed -1 below.
		if (mUxNetworkPerformanceListener != null) mUxNetworkPerformanceListener.startWithUrlAndMethod(fileUrl, "Get");

		if (mUxNetworkPerformanceListener != null) mUxNetworkPerformanceListener.setConnectTimeout(DEFAULT_CONN_TIME_OUT);

		if (mUxNetworkPerformanceListener != null) mUxNetworkPerformanceListener.setParameters("");
		
		HttpContext httpContext = getHttpContext();
		if (httpContext != null) {
			httpContext.setUrl(fileUrl);
		}
		

		
		if (rangeStart > 0 || rangeLength > 0) {
			String rangeString = "bytes=" + rangeStart + "-" + (rangeLength > 0 ? (rangeStart + rangeLength - 1) : "");
			get.setHeader("Range", rangeString);
		}
		
		if (FamilyConfig.DEBUG) {
			dumpRequest(get, null);
		}
		dumpRequestForCollector(get, null);

		// total is a file position exactly as in downloadGatewayFile, starting at rangeStart.
		long total = rangeStart;

		try {
			HttpResponse httpResponse = mHttpClient.execute(get);

			// 解析Dns
			if (mUxNetworkPerformanceListener != null) mUxNetworkPerformanceListener.dnsTime(-1);
			// 连接服务端
			if (mUxNetworkPerformanceListener != null) mUxNetworkPerformanceListener.tcpTime(-1);
			// 通信协议
			if (mUxNetworkPerformanceListener != null) mUxNetworkPerformanceListener.sslTime(-1);

			int statusCode = httpResponse.getStatusLine().getStatusCode();

			if (mUxNetworkPerformanceListener != null) mUxNetworkPerformanceListener.firstByteTime(-1);

			if (FamilyConfig.DEBUG) {
				String httpResponseLine = String.valueOf(httpResponse.getStatusLine()) + " with " + String.valueOf(get.getRequestLine());

				DLog.d(REQUEST_RECEVIE_TAG, httpResponseLine);
				DLog.write2File(REQUEST_RECEVIE_TAG, httpResponseLine);
			}
			logCollector.write(REQUEST_RECEVIE_TAG, "status line = " + String.valueOf(httpResponse.getStatusLine()));

			// A response without an entity leaves is null; the resolver is then handed null as the
			// body.
			InputStream is = null;
			HttpEntity entity = httpResponse.getEntity();	
			if (entity != null) {
				is = entity.getContent();
			}
            
			// On a resolver error, FamilyConfig.httpRspListener gets the URL, the fileId, the
			// status and the error code. The report is then marked 3 with the server status,
			// listener timing ends unless the download is multithreaded, and the same exception is
			// rethrown.
			try {
				if (null != mStatusCodeResolver) {
					mStatusCodeResolver.handleStatusCode(statusCode, is, false);
				}
			} catch (FamilyResponseException e) {

				if (FamilyConfig.httpRspListener != null) {
					HashMap<String, Object> objs = new HashMap<String, Object>();
					objs.put("url", fileUrl);
					objs.put("fileId", fileId);
					objs.put("statusCode", e.getStatusCode());
					objs.put("errorCode", e.getErrorCodeStr());
					FamilyConfig.httpRspListener
							.onHttpRspErr(1, objs);
				}
				
				if (mUxNetworkPerformanceListener != null) mUxNetworkPerformanceListener.setCustomError("" + e.getStatusCode(), e.getErrorCodeStr());
				
				transferReportBean.transferStatus = 3;
				transferReportBean.serverErrorCode = e.getStatusCode();
				if (mUxNetworkPerformanceListener != null) {
					mUxNetworkPerformanceListener.setTransferReport(transferReportBean);
				}
				
				if (mUxNetworkPerformanceListener != null) {
					if (!isMutilThread) {
						mUxNetworkPerformanceListener.endTimeWithNetError(e);
					}else{
						DLog.w("DownloadService", "多线程下载不执行速度上报");
					}
				}
				
				throw e;
			}

			if (observer != null) {
				observer.onConnected(this);
			}

			// With no entity, this returns 0 after onConnected has already been called.
			if (null == is) {
				return 0;
			}

			try {
				int len = -1;
				long lastPublishTime = System.currentTimeMillis();
				long lastPublishLen = 0;
				byte[] buffer = new byte[1024];
				while (!mbAborted) {
					len = is.read(buffer);
					if (len <= 0) {
						// 读取结束，补发最后一次进度
						if (observer != null && total != lastPublishLen) {
							// The size argument is always 0 on this path, unlike
							// downloadGatewayFile, which passes the content length.
							observer.onProgress(this, total, 0L);
						}
						break;
					}
					stream.write(buffer, 0, len);
					total += len;

					long nowTime = System.currentTimeMillis();

					// For a multithreaded segment, transferSize counts only this segment's bytes
					// (rangeStart 1000 and total 1500 give 500) and transferType is 2; otherwise
					// it is the position total, rangeStart included.
					if(isMutilThread){
						transferReportBean.transferSize = total - rangeStart;
						//多线程写2
						transferReportBean.transferType = 2;
					}else{
						transferReportBean.transferSize = total;
					}
					// Cost is wall time since the method started, including request setup and
					// connection, refreshed on every chunk.
					transferReportBean.transferCost = nowTime - startTime;

					if (null != mFlowProgressResolver) {
						mFlowProgressResolver.processFlowProgress(len);
					}
					if (observer != null) {
						long currentTime = System.currentTimeMillis();
						if (((total - lastPublishLen) >= DOWNLOAD_BYTES_TO_PUBLISH)
								|| ((currentTime - lastPublishTime) >= DOWNLOAD_PUBLISH_INTERVAL)) {
							lastPublishTime = currentTime;
							lastPublishLen = total;
							observer.onProgress(this, total, 0L);
						}
					}
				}

				// Success is reported only when the loop hit end of stream; a loop stopped by the
				// flag falls through to the cancellation check after the finally.
				if (!mbAborted) {
					transferReportBean.transferStatus = 1;
					if (mUxNetworkPerformanceListener != null) {
						mUxNetworkPerformanceListener.setTransferReport(transferReportBean);
					}
					if (mUxNetworkPerformanceListener != null) {
						if (entity != null && entity.getContentType() != null) {
							mUxNetworkPerformanceListener.setContentType(entity.getContentType().getValue());
						}
					}
					if (mUxNetworkPerformanceListener != null) {
						// Speed reporting through the endTime calls is skipped for multithreaded
						// segments; only a warning is logged.
						if (!isMutilThread) {
							mUxNetworkPerformanceListener.endTimeWithStatusCodeAndReceivedBytes(statusCode, total);
						}else{
							DLog.w("DownloadService", "多线程下载不执行速度上报");
						}
					}
				}
			} finally {
				is.close();

			}
		} catch (IOException e) {
			// An IOException raised while mbAborted is true is reported as status 2 and replaced
			// by a CancellationException; otherwise the report is marked 3 and the original
			// exception is rethrown.
			if (mbAborted) {
				DLog.d("transferReport -- 下载", "用户暂停下载家庭云文件");
				CancellationException cancellation = new CancellationException();

				if (mUxNetworkPerformanceListener != null) mUxNetworkPerformanceListener.setCustomError("", cancellation.getMessage());
				
				transferReportBean.transferStatus = 2;
				if (mUxNetworkPerformanceListener != null) {
					mUxNetworkPerformanceListener.setTransferReport(transferReportBean);
				}
				if (mUxNetworkPerformanceListener != null) {
					if (!isMutilThread) {
						mUxNetworkPerformanceListener.endTimeWithNetError(cancellation);
					}else{
						DLog.w("DownloadService", "多线程下载不执行速度上报");
					}
				}
				throw cancellation;
			} else {

				if (mUxNetworkPerformanceListener != null) mUxNetworkPerformanceListener.setCustomError("", e.getMessage());
				
				transferReportBean.transferStatus = 3;
				if (mUxNetworkPerformanceListener != null) {
					mUxNetworkPerformanceListener.setTransferReport(transferReportBean);
				}
				if (mUxNetworkPerformanceListener != null) {
					if (!isMutilThread) {
						mUxNetworkPerformanceListener.endTimeWithNetError(e);
					}else{
						DLog.w("DownloadService", "多线程下载不执行速度上报");
					}
				}
			}
			throw e;
		} finally {
			get.abort();

		}
		// The loop was stopped by the flag without an I/O error, so the same cancellation report
		// as in the catch branch is sent.
		if (mbAborted) {
			DLog.d("transferReport -- 下载", "用户暂停下载家庭云文件");
			CancellationException cancellation = new CancellationException();

			if (mUxNetworkPerformanceListener != null) mUxNetworkPerformanceListener.setCustomError("", cancellation.getMessage());
			
			transferReportBean.transferStatus = 2;
			if (mUxNetworkPerformanceListener != null) {
				mUxNetworkPerformanceListener.setTransferReport(transferReportBean);
			}
			if (mUxNetworkPerformanceListener != null) {
				if (!isMutilThread) {
					mUxNetworkPerformanceListener.endTimeWithNetError(cancellation);
				}else{
					DLog.w("DownloadService", "多线程下载不执行速度上报");
				}
			}
			throw cancellation;
		}
		return total;
	}

	@Override
	public long downloadFamilyFile(long familyId, long fileId, long rangeStart, long rangeLength, boolean isTicketAction, OutputStream stream,
			DownloadObserver observer, boolean isMutilThread) throws FamilyResponseException, IOException,CancellationException {
		// The request id of an existing bean, or "" if there is none, is passed to the URL lookup
		// so that the lookup and the download can be matched in logs.
		FamilyService familyService = FamilyServiceFactory.get().createFamilyService(mSession);
		String fileUrl = null;
		String requestId = "";
		LogCollector logCollector = this.getLogCollector();
		TransferReportBean transferReportBean = null;
		if (logCollector != null) {
			transferReportBean = logCollector.getTransferReportBean();
		}

		if (transferReportBean != null) {
			requestId = transferReportBean.requestId;
		}

		if(isTicketAction)
			fileUrl = familyService.getFileDownloadUrl(familyId, fileId, isTicketAction, requestId);
		else
			fileUrl = familyService.getFileDownloadUrl(familyId, fileId, requestId);
		// The Date header of the URL lookup response is reused to sign the download; if it is
		// absent, dateTimes stays "" and the request goes unsigned.
		Header[] hs = familyService.getLastResponseHeaders("Date");
		String dateTimes = "";
		if (hs!=null && hs.length>0) {
			dateTimes = hs[0].getValue();
		}
		return download(fileId, dateTimes, fileUrl, rangeStart, rangeLength, stream, observer, isMutilThread);
	}
	@Override
	public void setFlowProgressResolver(FlowProgressResolver flowProgressResolver){
		mFlowProgressResolver = flowProgressResolver;
	}

	@Override
	public long downloadFamilyFile(String fileUrl, long rangeStart, long rangeLength, OutputStream stream, DownloadObserver observer, boolean isMutilThread)
			throws FamilyResponseException, IOException, CancellationException {
		// The fileId of -1 appears only in the error map sent to httpRspListener, and the null
		// dateTimes means no Date or Signature header is sent.
		return download(-1, null, fileUrl, rangeStart, rangeLength, stream, observer, isMutilThread);
	}
	
	/**
	 * Builds one text block of the request line, the headers and the params, each followed by
	 * "\n\r", and writes it in a single call; without a collector nothing is built.
	 */
	private void dumpRequestForCollector(HttpRequestBase request, ArrayList<NameValuePair> params) {
		LogCollector logCollector = this.getLogCollector();
		if (logCollector == null) return;
		
		StringBuffer buffer = new StringBuffer();
		if (request != null) {
			buffer.append("request line "+request.getRequestLine().toString());
			buffer.append("\n\r");
			Header[] headers = request.getAllHeaders();
			for (Header header : headers) {
				// Null header or parameter entries are skipped rather than written as "null".
				if (header != null) {
					buffer.append(header.toString());
					buffer.append("\n\r");
				}
			}
		}
		
		if (params != null) {
			for (NameValuePair param : params) {
				if (param != null) {
					buffer.append(param.toString());
					buffer.append("\n\r");
				}
			}
		}
		if (buffer.length() > 0)
			logCollector.write(REQUEST_SEND_TAG, buffer.toString());
		
	}
	
}
