package com.cn21.sdk.family.netapi.impl;

import com.cn21.sdk.family.log.LogCollector;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.param.BasicServiceParams;
import com.cn21.sdk.family.netapi.param.HttpContext;
import com.cn21.sdk.family.netapi.request.RestfulRequest;
import com.cn21.sdk.family.netapi.service.BaseService;
import com.cn21.sdk.family.netapi.util.HelperUtil;
import com.cn21.sdk.family.netapi.util.ProxyUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import org.apache.http.Header;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

/**
 * Base of the service agents: one HttpClient for all the agent's requests, the request under way
 * (so that abortService can stop it), and the headers of the last response.
 */
public abstract class AbstractService<P extends BasicServiceParams> implements BaseService<P> {

	protected P mParams;
	protected HttpClient mHttpClient;
	protected volatile boolean mbAborted;
	protected Header[] mResponseHeaders;

	private volatile RestfulRequest<?> mCurrentRequest;
	private Executor mAbortExecutor;
	private LogCollector mLogCollector;
	private HttpContext mHttpContext;

	protected AbstractService() {
		mHttpClient = new DefaultHttpClient(new PoolingClientConnectionManager());
	}

	/** Applies the params' timeouts, and the proxy when FamilyConfig enables it, to the client. */
	protected void applyServiceParams(P params) {
		mParams = params;
		HelperUtil.applyServiceParams(params, mHttpClient);
		ProxyUtil.get().setProxy(mHttpClient);
	}

	/** Sends the request on this agent's client; abortService cancels it while it runs. */
	protected <T> T send(RestfulRequest<T> request, Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException {
		request.setHttpClient(mHttpClient).setLogCollector(mLogCollector).setHttpContext(mHttpContext);
		mCurrentRequest = request;
		if (mbAborted) {
			mCurrentRequest = null;
			throw new CancellationException();
		}
		try {
			return request.send(session);
		} finally {
			mCurrentRequest = null;
			mResponseHeaders = request.getResponseHeaders();
		}
	}

	@Override
	public void setAbortExecutor(Executor executor) {
		mAbortExecutor = executor;
	}

	/** Marks the agent aborted and cancels the request under way, on the abort executor if set. */
	@Override
	public void abortService() {
		mbAborted = true;
		final RestfulRequest<?> request = mCurrentRequest;
		if (request == null) {
			return;
		}
		Runnable cancel = new Runnable() {
			@Override
			public void run() {
				request.cancel();
			}
		};
		if (mAbortExecutor != null) {
			mAbortExecutor.execute(cancel);
		} else {
			cancel.run();
		}
	}

	@Override
	public void reset() {
		mbAborted = false;
		mCurrentRequest = null;
	}

	@Override
	public void setHttpContext(HttpContext httpContext) {
		mHttpContext = httpContext;
	}

	@Override
	public HttpContext getHttpContext() {
		return mHttpContext;
	}

	@Override
	public void setLogCollector(LogCollector logCollector) {
		mLogCollector = logCollector;
	}

	@Override
	public LogCollector getLogCollector() {
		return mLogCollector;
	}

	@Override
	public Header[] getLastResponseHeaders(String name) {
		Header[] headers = mResponseHeaders;
		if (headers == null) {
			return null;
		}
		List<Header> found = new ArrayList<Header>();
		for (Header h : headers) {
			if (h.getName().equalsIgnoreCase(name)) {
				found.add(h);
			}
		}
		return found.toArray(new Header[found.size()]);
	}
}
