/*
 * Builds and sends one HTTP call on Apache HttpClient. A subclass constructor picks the method and
 * adds parameters and headers. Its send(Session) adds the signing headers and calls send(String
 * url), which builds the query or form body, sends the call, records the response headers and the
 * server Date, and hands the status to the resolver. The owning service injects the client, log
 * collector and HTTP context beforehand through the chained setters. cancel may come from another
 * thread at any time, so mbCancelled is volatile and is checked both before and after the network
 * call.
 */
package com.cn21.sdk.family.netapi.request;

import android.os.SystemClock;
import android.text.TextUtils;

import com.cn21.sdk.family.log.LogCollector;
import com.cn21.sdk.family.log.LogCollectors;
import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.param.HttpContext;
import com.cn21.sdk.family.netapi.report.UxNetworkPerformanceListener;
import com.cn21.sdk.family.netapi.util.HelperUtil;
import com.cn21.sdk.util.DLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * One call of the family platform (or of a gateway): its method, parameters and headers. A
 * subclass fills them in its constructor and in send(Session), which signs the request, sends it
 * through send(String url) and parses the body.
 */
public abstract class RestfulRequest<T> {

	private static final String TAG = "RestfulRequest";

	protected HttpRequestBase mHttpRequest;
	protected volatile boolean mbCancelled;

	private final List<NameValuePair> mParams = new ArrayList<NameValuePair>();
	private HttpEntity mHttpEntity;
	private HttpClient mHttpClient;
	private LogCollector mLogCollector;
	private HttpContext mHttpContext;
	/**
	 * setStatusCodeResolver(null) turns status checking off, because send(String) tests the
	 * resolver for null before calling it.
	 */
	private StatusCodeResolver mStatusCodeResolver = new DefaultStatusCodeResolver();
	private UxNetworkPerformanceListener mUxNetworkPerformanceListener;
	private Header[] mResponseHeaders;

	/**
	 * Only GET gets an HttpGet. Any other name, for example "post" upper-cased to "POST", gets an
	 * entity-enclosing request whose getMethod returns that name, so send(String) puts the
	 * parameters in a form body unless setHttpEntity was called.
	 */
	protected RestfulRequest(String method) {
		final String name = method.toUpperCase(Locale.US);
		if ("GET".equals(name)) {
			mHttpRequest = new HttpGet();
		} else {
			mHttpRequest = new HttpEntityEnclosingRequestBase() {
				@Override
				public String getMethod() {
					return name;
				}
			};
		}
	}

	public abstract T send(Session session) throws FamilyResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException;

	/** A parameter; a key may repeat, a null value is not sent. */
	protected void setRequestParam(String key, String value) {
		// Parameters are kept in insertion order, null values included; send(String) drops the
		// null ones when it encodes, so callers may pass optional values without checking them.
		mParams.add(new BasicNameValuePair(key, value));
	}

	protected void setHeader(String name, String value) {
		mHttpRequest.setHeader(name, value);
	}

	/** The body of a POST, sent instead of the form parameters. */
	protected void setHttpEntity(HttpEntity entity) {
		mHttpEntity = entity;
	}

	protected void addSessionHeaders(Session session, String requestUri) {
		HelperUtil.addSessionHeader(mHttpRequest, session, requestUri);
	}

	protected void addAppHeaders(String appKey, String appSecret, String requestUri) {
		HelperUtil.addAppHeaders(mHttpRequest, appKey, appSecret, requestUri);
	}

	protected void addGatewayHeaders(int command) {
		HelperUtil.addGatewayHeader(mHttpRequest, command);
	}

	protected String inputStream2String(InputStream in) throws IOException {
		return HelperUtil.inputStream2String(in);
	}

	public RestfulRequest<T> setHttpClient(HttpClient httpClient) {
		mHttpClient = httpClient;
		return this;
	}

	public RestfulRequest<T> setLogCollector(LogCollector logCollector) {
		mLogCollector = logCollector;
		return this;
	}

	public RestfulRequest<T> setHttpContext(HttpContext httpContext) {
		mHttpContext = httpContext;
		return this;
	}

	public void setStatusCodeResolver(StatusCodeResolver resolver) {
		mStatusCodeResolver = resolver;
	}

	public void setUxNetworkPerformanceListener(UxNetworkPerformanceListener listener) {
		mUxNetworkPerformanceListener = listener;
	}

	/** The headers of the last response, or null before one came. */
	public Header[] getResponseHeaders() {
		return mResponseHeaders;
	}

	/** Aborts the request; send then throws CancellationException. */
	public void cancel() {
		mbCancelled = true;
		mHttpRequest.abort();
	}

	/**
	 * Sends the request to url with the parameters (the query of a GET, the form body of a POST)
	 * and the common ones, has the status judged by the status code resolver, and gives the body,
	 * or null when there is none.
	 */
	protected InputStream send(String url) throws FamilyResponseException, ClientProtocolException, IOException,
			CancellationException {
		// A cancel that arrived before sending stops the call here, before anything touches the
		// network.
		if (mbCancelled) {
			throw new CancellationException();
		}
		// Only non-null parameters are copied: a=1, b=null, c=x encode as a=1&c=x, and HelperUtil
		// then appends the common parameters to the same buffer.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (NameValuePair p : mParams) {
			if (p.getValue() != null) {
				params.add(p);
			}
		}
		StringBuffer query = new StringBuffer(URLEncodedUtils.format(params, "UTF-8"));
		HelperUtil.addCommonParam(query);
		String method = mHttpRequest.getMethod();
		String fullUrl = url;
		// A POST with no explicit entity sends the encoded query as its form body and leaves the
		// URL bare. A GET, or a POST given an entity through setHttpEntity, carries the query in
		// the URL instead.
		if (mHttpRequest instanceof HttpEntityEnclosingRequestBase && mHttpEntity == null) {
			((HttpEntityEnclosingRequestBase) mHttpRequest).setEntity(
					new StringEntity(query.toString(), ContentType.APPLICATION_FORM_URLENCODED));
		} else {
			if (mHttpEntity != null) {
				((HttpEntityEnclosingRequestBase) mHttpRequest).setEntity(mHttpEntity);
			}
			if (query.length() > 0) {
				fullUrl = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
			}
		}
		mHttpRequest.setURI(URI.create(fullUrl));
		if (!TextUtils.isEmpty(FamilyConfig.UA)) {
			mHttpRequest.setHeader("User-Agent", FamilyConfig.UA);
		}
		// The context gets the bare url, without the query, before sending, so another thread
		// reading it sees which endpoint is in progress.
		if (mHttpContext != null) {
			mHttpContext.setUrl(url);
		}
		// A request sent without setHttpClient gets a fresh DefaultHttpClient, not the one
		// AbstractService configured with timeouts and proxy.
		if (mHttpClient == null) {
			mHttpClient = new DefaultHttpClient();
		}
		UxNetworkPerformanceListener ux = mUxNetworkPerformanceListener;
		if (ux != null) {
			ux.startWithUrlAndMethod(url, method);
			ux.setParameters(query.toString());
		}
		String line = method + " " + fullUrl;
		DLog.d(TAG, line);
		LogCollectors.write(TAG, line, mLogCollector);

		HttpResponse response;
		byte[] body;
		// The body is read fully into memory inside the try, so a failure while reading it is
		// handled the same way as a failure while connecting.
		try {
			response = mHttpClient.execute(mHttpRequest);
			HttpEntity entity = response.getEntity();
			body = entity == null ? null : EntityUtils.toByteArray(entity);
		} catch (IOException e) {
			// An IOException that follows cancel() is the abort itself. It becomes a
			// CancellationException and is not reported to the listener as a network error.
			if (mbCancelled) {
				throw new CancellationException();
			}
			if (ux != null) {
				ux.endTimeWithNetError(e);
			}
			throw e;
		}
		int status = response.getStatusLine().getStatusCode();
		mResponseHeaders = response.getAllHeaders();
		// The server Date and the elapsed-realtime clock at receipt are stored together in
		// FamilyConfig on every response that has the header, whatever its status.
		Header date = response.getFirstHeader("Date");
		if (date != null) {
			FamilyConfig.pre_http_resp_date = date.getValue();
			FamilyConfig.pre_elapsed_time = SystemClock.elapsedRealtime();
		}
		if (ux != null) {
			ux.endTimeWithStatusCodeAndReceivedBytes(status, body == null ? 0 : body.length);
		}
		LogCollectors.write(TAG, response.getStatusLine().toString(), mLogCollector);
		// The resolver reads the same in-memory stream before the caller does, with isJson always
		// false, so whatever it consumes is gone from the stream this method returns.
		InputStream in = body == null ? null : new ByteArrayInputStream(body);
		if (mStatusCodeResolver != null) {
			mStatusCodeResolver.handleStatusCode(status, in, false);
		}
		return in;
	}
}
